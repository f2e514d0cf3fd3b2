/*
 * Resumes a suspended caller with the Message from a callback on success, or with a failed Result
 * carrying a ConversationsException built from the ErrorInfo on error.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Message;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class MessageCallbackListener implements CallbackListener<Message> {

    public final Continuation<Message> continuation;

    public MessageCallbackListener(Continuation<? super Message> continuation) {
        // The wildcard type is cast without a check; only Message values are ever passed to
        // resumeWith here.
        this.continuation = (Continuation<Message>) continuation;
    }

    @Override public final void onSuccess(Message message) {
        continuation.resumeWith(message);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(ex));
    }

}
