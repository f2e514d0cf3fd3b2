/*
 * Completes a cancellable coroutine with the Long that a callback returns, or fails it with a
 * ConversationsException wrapping the reported ErrorInfo.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.CallbackListener;
import com.twilio.util.ErrorInfo;

import kotlin.Result;

public final class LongCallbackListener implements CallbackListener<Long> {

    public final kotlinx.coroutines.CancellableContinuation<Long> continuation;

    public LongCallbackListener(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Long aLong) {
        // The boxed Long is handed on as is; resumeWith treats a raw value as success.
        continuation.resumeWith(aLong);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(ex));
    }

}
