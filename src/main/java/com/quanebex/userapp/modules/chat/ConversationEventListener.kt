/*
 * Passes Twilio conversation events into ConversationsViewModel state. Added and updated messages
 * each go to their own handler object, which runs in a coroutine on viewModelScope, so that work
 * is cancelled when the view model is cleared. Read-index changes update messagesStorage, typing
 * callbacks set isTyping, and the other events are ignored.
 */
package com.quanebex.userapp.modules.chat

import androidx.lifecycle.viewModelScope

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.Message
import com.twilio.conversations.Participant

import kotlinx.coroutines.launch

class ConversationEventListener(
    private val viewModel: ConversationsViewModel
) : ConversationListener {
    override fun onMessageAdded(message: Message) {
        viewModel.viewModelScope.launch {
            ConversationListenerOnMessageAdded(message, viewModel).invoke()
        }
    }

    override fun onMessageDeleted(message: Message?) {}

    override fun onMessageUpdated(message: Message, reason: Message.UpdateReason) {
        viewModel.viewModelScope.launch {
            ConversationListenerOnMessageUpdated(reason, message, viewModel).invoke()
        }
    }

    override fun onParticipantAdded(participant: Participant) {}

    override fun onParticipantDeleted(participant: Participant?) {}

    override fun onParticipantUpdated(participant: Participant, reason: Participant.UpdateReason) {
        // Only the read-index reason is handled; any other update reason falls through the empty
        // else branch.
        when (reason) {
            Participant.UpdateReason.LAST_READ_MESSAGE_INDEX -> {
                // Only the current user's read position is tracked
                if (participant.identity == viewModel.participantId) {
                    viewModel.messagesStorage.updateMessageReadStatus(participant.lastReadMessageIndex)
                }
            }
            else -> {}
        }
    }

    override fun onSynchronizationChanged(conversation: Conversation?) {}

    override fun onTypingEnded(conversation: Conversation?, participant: Participant?) {
        // One shared flag covers all participants, so any participant ending typing clears it even
        // if another is still typing.
        viewModel.isTyping.value = false
    }

    override fun onTypingStarted(conversation: Conversation?, participant: Participant?) {
        viewModel.isTyping.value = true
    }
}
