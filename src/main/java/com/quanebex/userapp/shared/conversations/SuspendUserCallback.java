package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.User;
import com.twilio.util.ErrorInfo;

import kotlin.Result;

import vz.i;

/**
 * Resumes the awaiting caller with the User that Twilio delivers, or with a ConversationsException
 * on error.
 */
public final class SuspendUserCallback implements CallbackListener {
    public final i<User> continuation;
    
    public SuspendUserCallback(i<? super User> continuation) {
        this.continuation = (i<User>) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        // The failure is handed to the continuation, so the waiting caller sees the exception
        // where it resumes.
        ConversationsException exception = new ConversationsException(errorInfo);
        Result.Failure failure = new Result.Failure(exception);
        continuation.resumeWith(failure);
    }
    
    @Override
    public final void onSuccess(Object result) {
        // An unchecked cast: a non-User result throws here and leaves the continuation waiting.
        User user = (User) result;
        continuation.resumeWith(user);
    }
}
