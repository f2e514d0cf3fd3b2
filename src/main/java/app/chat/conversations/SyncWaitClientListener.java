/*
 * Waits for a client's synchronization to finish. On a status whose enum order is at or after
 * COMPLETED, it removes every listener from the client and resumes the waiting coroutine with
 * Unit. All other client events have empty handlers, so an error event does not resume the
 * coroutine.
 */
package app.chat.conversations;

import com.twilio.conversations.Conversation;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.ConversationsClientListener;
import com.twilio.conversations.User;
import com.twilio.util.ErrorInfo;

public final class SyncWaitClientListener implements ConversationsClientListener {

    public final kotlinx.coroutines.CancellableContinuation continuation;
    public final ConversationsClient client;

    public SyncWaitClientListener(kotlinx.coroutines.CancellableContinuation continuation, ConversationsClient client) {
        this.continuation = continuation;
        this.client = client;
    }

    @Override
    public final void onClientSynchronization(ConversationsClient.SynchronizationStatus status) {
        // Locking on the continuation serializes concurrent synchronization callbacks, so the
        // isActive check and the resume act as one step and a race cannot resume it twice.
        synchronized (continuation) {
            // compareTo follows enum declaration order, so statuses declared after COMPLETED also
            // pass.
            if (continuation.isActive() && status.compareTo(ConversationsClient.SynchronizationStatus.COMPLETED) >= 0) {
                // Listeners are removed before resuming, so no later event reaches this one. This
                // also drops any other listeners registered on the client.
                client.removeAllListeners();
                continuation.resumeWith(kotlin.Unit.INSTANCE);
            }
        }
    }

    /**
     * These handlers have empty bodies, so only the synchronization status affects the wait.
     */
    @Override public final void onConversationAdded(Conversation conversation) {}

    @Override public final void onConversationUpdated(Conversation conversation, Conversation.UpdateReason updateReason) {}

    @Override public final void onConversationDeleted(Conversation conversation) {}
    @Override public final void onConversationSynchronizationChange(Conversation conversation) {}
    @Override public final void onError(ErrorInfo errorInfo) {}
    @Override public final void onUserUpdated(User user, User.UpdateReason updateReason) {}
    @Override public final void onUserSubscribed(User user) {}
    @Override public final void onUserUnsubscribed(User user) {}
    @Override public final void onConnectionStateChange(ConversationsClient.ConnectionState connectionState) {}
    @Override public final void onTokenExpired() {}
    @Override public final void onTokenAboutToExpire() {}
    @Override public final void onNotificationSubscribed() {}
    @Override public final void onNotificationFailed(ErrorInfo errorInfo) {}
    @Override public final void onAddedToConversationNotification(String s) {}
    @Override public final void onRemovedFromConversationNotification(String s) {}
    @Override public final void onNewMessageNotification(String s, String s1, long l) {}
}
