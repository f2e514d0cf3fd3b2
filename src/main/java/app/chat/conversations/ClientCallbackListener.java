/*
 * Turns the client-creation callback into a coroutine result. The created ConversationsClient
 * resumes the continuation directly, while an ErrorInfo is wrapped in a ConversationsException and
 * delivered as a failed Result, so the caller's suspension throws it.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.ConversationsClient;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class ClientCallbackListener implements CallbackListener<ConversationsClient> {

    public final Continuation<ConversationsClient> continuation;

    public ClientCallbackListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(ConversationsClient conversationsClient) {
        // A plain value passed to resumeWith counts as a successful Result.
        continuation.resumeWith(conversationsClient);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(ex));
    }

}
