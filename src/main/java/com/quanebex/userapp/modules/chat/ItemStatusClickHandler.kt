/*
 * Opens the message actions dialog for a tapped message status, but only when that message failed
 * to send. The message is stored in selectedMessage before the state changes, and other statuses
 * do nothing.
 */
package com.quanebex.userapp.modules.chat

import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import com.quanebex.userapp.shared.conversations.SendStatus

class ItemStatusClickHandler(
    private val viewModel: ConversationsViewModel
) : (ChatMessage<ChatPayload>) -> Unit {
    override fun invoke(item: ChatMessage<ChatPayload>) {
        if (item.sendStatus == SendStatus.Error) {
            viewModel.selectedMessage = item
            viewModel.setCurrentState(
                ConversationsViewModel.State.MESSAGE_ACTIONS_DIALOG_SHOWING
            )
        }
    }
}
