/*
 * Adapts a Twilio Conversations callback to a Kotlin coroutine, so a suspended caller resumes with
 * the delivered Message or fails with a ConversationsException built from the error info.
 */
package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Message;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class MessageCallback implements CallbackListener {
    public final Continuation<Message> continuation;
    
    public MessageCallback(Continuation<? super Message> continuation) {
        this.continuation = (Continuation<Message>) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException exception = new ConversationsException(errorInfo);
        // A Result.Failure passed to resumeWith makes the suspended caller throw this exception.
        continuation.resumeWith(new Result.Failure(exception));
    }
    
    @Override
    public final void onSuccess(Object result) {
        Message message = (Message) result;
        // A plain value passed to resumeWith counts as success in Kotlin's Result encoding.
        continuation.resumeWith(message);
    }
}
