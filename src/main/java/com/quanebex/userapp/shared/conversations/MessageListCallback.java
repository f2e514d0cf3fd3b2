/*
 * Bridges a typed Twilio callback for a list of messages into a suspended coroutine. On success
 * the list resumes the caller unchanged, and on error the caller fails with a
 * ConversationsException.
 */
package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Message;
import com.twilio.util.ErrorInfo;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class MessageListCallback implements CallbackListener<List<Message>> {
    public final Continuation<List<? extends Message>> continuation;
    
    public MessageListCallback(Continuation<? super List<? extends Message>> continuation) {
        // The cast goes through the raw Continuation type because Java cannot convert between the
        // two wildcard forms directly, and the check is unchecked.
        this.continuation = (Continuation<List<? extends Message>>) (Continuation) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException exception = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(exception));
    }
    
    @Override
    public final void onSuccess(List<Message> list) {
        // The list is passed on as-is, so the caller sees the same list object the library
        // delivered.
        continuation.resumeWith(list);
    }
}
