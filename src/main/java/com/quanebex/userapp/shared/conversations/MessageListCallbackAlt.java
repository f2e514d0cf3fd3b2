/*
 * Does the same job as MessageListCallback but implements the raw CallbackListener, so the success
 * value arrives as Object and is cast to List before the suspended coroutine resumes. Errors
 * become a ConversationsException.
 */
package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Message;
import com.twilio.util.ErrorInfo;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class MessageListCallbackAlt implements CallbackListener {
    public final Continuation<List<? extends Message>> continuation;
    
    public MessageListCallbackAlt(Continuation<? super List<? extends Message>> continuation) {
        this.continuation = (Continuation<List<? extends Message>>) (Continuation) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException exception = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(exception));
    }
    
    @Override
    public final void onSuccess(Object result) {
        // If the library delivers something that is not a List, this cast throws
        // ClassCastException here, and the continuation is not resumed.
        List list = (List) result;
        continuation.resumeWith(list);
    }
}
