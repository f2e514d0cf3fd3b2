/*
 * Retries sending a failed message, choosing the path by payload type: text goes through
 * retrySendTextMessage and media through retrySendMediaMessage with the supplied stream. Each
 * retry first sets the view model state to IDLE and emits MessageSent on success. On a
 * ConversationsException, the stored message is marked SendStatus.Error with the error code.
 * Payloads of any other type are left untouched.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.MediaItemData
import app.chat.conversations.MessageItemData
import com.quanebex.userapp.shared.conversations.ConversationsError
import com.quanebex.userapp.shared.conversations.ConversationsException
import com.quanebex.userapp.shared.conversations.SendStatus
import java.io.InputStream

class ResendButtonClickAction(
    private val message: ChatMessage<ChatPayload>,
    private val viewModel: ConversationsViewModel,
    private val attachmentStream: InputStream?
) {
    suspend fun execute() {
        val payload = message.payload
        // The local id keys both the retry call and the storage status update.
        val messageTempId = message.localId
        if (payload is MessageItemData) {
            try {
                viewModel.setCurrentState(ConversationsViewModel.State.IDLE)
                viewModel.retrySendTextMessage(messageTempId)
                viewModel._events.emit(ConversationsViewModel.SideEffect.MessageSent)
            } catch (e: ConversationsException) {
                // A missing errorInfo records code 0, so the message is still marked as failed.
                viewModel.messagesStorage.updateStatus(messageTempId, SendStatus.Error, e.errorInfo?.code ?: 0)
            } finally {
                // Clears the selected message whether the retry succeeded or failed.
                viewModel.selectedMessage = null
            }
        } else if (payload is MediaItemData) {
            val stream = attachmentStream
            if (stream != null) {
                try {
                    viewModel.setCurrentState(ConversationsViewModel.State.IDLE)
                    viewModel.retrySendMediaMessage(stream, messageTempId)
                    viewModel._events.emit(ConversationsViewModel.SideEffect.MessageSent)
                } catch (e: ConversationsException) {
                    viewModel.messagesStorage.updateStatus(messageTempId, SendStatus.Error, e.errorInfo?.code ?: 0)
                } finally {
                    viewModel.selectedMessage = null
                }
            } else {
                // Without a stream the media cannot be resent, so only this error is emitted and
                // neither the stored status nor selectedMessage changes.
                viewModel._events.emit(
                    ConversationsViewModel.SideEffect.ShowSnackbarError(ConversationsError.MESSAGE_SEND_FAILED)
                )
            }
        }
    }
}
