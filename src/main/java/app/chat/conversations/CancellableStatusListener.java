/*
 * Bridges a status callback to a suspended cancellable coroutine. Success resumes it with Unit,
 * and an error resumes it with a failed Result carrying a ConversationsException built from the
 * ErrorInfo.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.StatusListener;
import com.twilio.util.ErrorInfo;

import kotlin.Result;

public final class CancellableStatusListener implements StatusListener {

    public final kotlinx.coroutines.CancellableContinuation<kotlin.Unit> continuation;

    public CancellableStatusListener(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        // Wrapping in Result.Failure makes the awaiting coroutine throw ex instead of returning.
        continuation.resumeWith(new Result.Failure(ex));
    }

    @Override
    public final void onSuccess() {
        continuation.resumeWith(kotlin.Unit.INSTANCE);
    }
}
