/*
 * Delivers a Conversation from a callback into a suspended coroutine. It resumes with the
 * conversation on success, or with a failed Result holding a ConversationsException on error.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.ConversationsException;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Conversation;
import com.twilio.util.ErrorInfo;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class ConversationCallbackListener implements CallbackListener<Conversation> {

    public final Continuation<Conversation> continuation;

    public ConversationCallbackListener(Continuation<? super Conversation> continuation) {
        // The wildcard-typed continuation is cast to Continuation<Conversation> without a check;
        // only Conversation values are passed to it here.
        this.continuation = (Continuation<Conversation>) continuation;
    }

    @Override
    public final void onSuccess(Conversation conversation) {
        continuation.resumeWith(conversation);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ConversationsException ex = new ConversationsException(errorInfo);
        continuation.resumeWith(new Result.Failure(ex));
    }

}
