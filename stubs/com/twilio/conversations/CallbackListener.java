// Stand-in for Twilio Conversations' CallbackListener (no registry serves the SDK).
package com.twilio.conversations;

import com.twilio.util.ErrorInfo;

/** Gets the result of a call, or its error. */
public interface CallbackListener<T> {
    void onSuccess(T result);

    default void onError(ErrorInfo errorInfo) {}
}
