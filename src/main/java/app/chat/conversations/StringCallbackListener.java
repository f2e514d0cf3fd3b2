/*
 * Completes a cancellable coroutine with the String a callback returns, or fails it with a
 * ConversationsException built from the ErrorInfo.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.CallbackListener;
import com.twilio.util.ErrorInfo;

import kotlin.Result;

public final class StringCallbackListener implements CallbackListener<String> {

    public final kotlinx.coroutines.CancellableContinuation<String> continuation;

    public StringCallbackListener(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(String s) {
        continuation.resumeWith(s);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        // Result.Failure makes the awaiting suspension throw ex rather than return a value.
        continuation.resumeWith(new Result.Failure(ex));
    }

}
