// Stand-in for Twilio Conversations' StatusListener (no registry serves the SDK).
package com.twilio.conversations;

import com.twilio.util.ErrorInfo;

/** Hears whether a call succeeded. */
public interface StatusListener {
    void onSuccess();

    default void onError(ErrorInfo errorInfo) {}
}
