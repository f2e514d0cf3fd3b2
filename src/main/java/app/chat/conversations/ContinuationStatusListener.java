/*
 * Resumes a plain Continuation from a status callback. Success delivers Unit, and failure delivers
 * a Result.Failure holding a ConversationsException built from the ErrorInfo, so the suspended
 * caller throws it.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.StatusListener;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class ContinuationStatusListener implements StatusListener {

    /**
     * Typed for Unit because a status callback carries no value.
     */
    public final Continuation<kotlin.Unit> continuation;

    public ContinuationStatusListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(ex));
    }

    @Override
    public final void onSuccess() {
        continuation.resumeWith(kotlin.Unit.INSTANCE);
    }
}
