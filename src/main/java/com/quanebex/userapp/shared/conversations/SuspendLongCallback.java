/*
 * Turns a Twilio callback that yields a number into a coroutine result of type Long, resuming with
 * failure as a ConversationsException when the library reports an error.
 */
package com.quanebex.userapp.shared.conversations;

import com.twilio.conversations.CallbackListener;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class SuspendLongCallback implements CallbackListener {
    public final Continuation<Long> continuation;
    
    public SuspendLongCallback(Continuation<? super Long> continuation) {
        this.continuation = (Continuation<Long>) continuation;
    }
    
    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException exception = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(exception));
    }
    
    @Override
    public final void onSuccess(Object result) {
        // Accepting any Number widens or truncates through longValue; for example Integer 5
        // becomes 5L and Double 2.9 becomes 2L. A null result throws NullPointerException.
        Long value = ((Number) result).longValue();
        continuation.resumeWith(value);
    }
}
