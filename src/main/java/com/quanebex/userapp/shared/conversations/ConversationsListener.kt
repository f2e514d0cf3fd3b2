/*
 * Reacts to Conversations client events for ConversationsClientWrapperImpl, and only the two token
 * events do anything; every other callback returns Unit and ignores its arguments. Both token
 * callbacks call the wrapper's updateToken, which launches its own coroutine, so these callbacks
 * return at once without waiting for the refresh. They differ only in whether a failed refresh is
 * logged.
 */
package com.quanebex.userapp.shared.conversations

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.User
import com.twilio.util.ErrorInfo

class ConversationsListener(private val wrapper: ConversationsClientWrapperImpl) :
    ConversationsClientListener {
    override fun onConversationAdded(conversation: Conversation) = Unit
    override fun onConversationUpdated(
        conversation: Conversation,
        updateReasons: Conversation.UpdateReason
    ) = Unit

    override fun onConversationDeleted(conversation: Conversation) = Unit
    override fun onConversationSynchronizationChange(conversation: Conversation) = Unit
    override fun onError(errorInfo: ErrorInfo) = Unit
    override fun onUserUpdated(user: User, updateReason: User.UpdateReason) = Unit
    override fun onUserSubscribed(user: User) = Unit
    override fun onUserUnsubscribed(user: User) = Unit
    override fun onClientSynchronization(synchronizationStatus: ConversationsClient.SynchronizationStatus) =
        Unit

    override fun onNewMessageNotification(
        conversationSid: String,
        messageSid: String,
        messageIndex: Long
    ) = Unit

    override fun onAddedToConversationNotification(conversationSid: String) = Unit

    override fun onRemovedFromConversationNotification(conversationSid: String) = Unit

    override fun onNotificationSubscribed() = Unit

    override fun onNotificationFailed(errorInfo: ErrorInfo) = Unit

    override fun onConnectionStateChange(connectionState: ConversationsClient.ConnectionState) =
        Unit

    /**
     * An expired token passes notifyOnFailure = true, so a failed refresh is logged as an error.
     */
    override fun onTokenExpired() {
        wrapper.updateToken(notifyOnFailure = true)
    }

    /**
     * This passes false, so a failure of this early refresh is not logged.
     */
    override fun onTokenAboutToExpire() {
        wrapper.updateToken(notifyOnFailure = false)
    }
}
