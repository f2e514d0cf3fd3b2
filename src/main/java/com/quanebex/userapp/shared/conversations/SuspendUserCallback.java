/*
 * Resumes a suspended coroutine with the Twilio User delivered to the callback. On error it
 * resumes with a ConversationsException wrapping the ErrorInfo, so the caller sees an exception
 * and no value.
 */
package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.User;
import com.twilio.util.ErrorInfo;

import kotlin.Result;


public final class SuspendUserCallback implements CallbackListener {
    public final kotlin.coroutines.Continuation<User> continuation;
    
    public SuspendUserCallback(kotlin.coroutines.Continuation<? super User> continuation) {
        this.continuation = (kotlin.coroutines.Continuation<User>) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException exception = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(exception));
    }
    
    @Override
    public final void onSuccess(Object result) {
        // The cast assumes the library delivers a User, and any other type throws before the
        // continuation resumes.
        User user = (User) result;
        continuation.resumeWith(user);
    }
}
