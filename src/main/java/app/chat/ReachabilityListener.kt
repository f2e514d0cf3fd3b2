/*
 * Listens to a conversations client and reacts to one event: a particular user coming online.
 * Every other callback has an empty body, so those client events have no effect. The user-updated
 * callback calls the supplied function only when the reason is reachability-online and the user's
 * identity equals the one given to the constructor.
 */
package app.chat

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.User
import com.twilio.util.ErrorInfo

class ReachabilityListener(
    private val userIdentity: String,
    private val onUpdate: (user: User, reason: User.UpdateReason) -> Unit
) : ConversationsClientListener {
    override fun onAddedToConversationNotification(conversationId: String) {}

    override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus) {}

    override fun onConnectionStateChange(state: ConversationsClient.ConnectionState) {}

    override fun onConversationAdded(conversation: Conversation) {}

    override fun onConversationDeleted(conversation: Conversation) {}

    override fun onConversationSynchronizationChange(conversation: Conversation) {}

    override fun onConversationUpdated(
        conversation: Conversation,
        reason: Conversation.UpdateReason
    ) {
    }

    override fun onError(errorInfo: ErrorInfo) {}

    override fun onNewMessageNotification(
        conversationId: String,
        messageId: String,
        messageIndex: Long
    ) {
    }

    override fun onNotificationFailed(errorInfo: ErrorInfo) {}

    override fun onNotificationSubscribed() {}

    override fun onRemovedFromConversationNotification(conversationId: String) {}

    override fun onTokenAboutToExpire() {}

    override fun onTokenExpired() {}

    override fun onUserSubscribed(user: User) {}

    override fun onUserUnsubscribed(user: User) {}

    override fun onUserUpdated(user: User, reason: User.UpdateReason) {
        // Both conditions must hold, so an update for another user, or any other reason such as
        // going offline, is ignored.
        if (reason == User.UpdateReason.REACHABILITY_ONLINE && user.identity == userIdentity) {
            onUpdate(user, reason)
        }
    }
}
