package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationListItem
import com.quanebex.userapp.shared.conversations.SendStatus

/**
 * Opens message actions for a message only when it failed to send.
 */
class ItemStatusClickHandler(
    private val viewModel: ConversationsViewModel
) : (ConversationListItem) -> Unit {
    override fun invoke(item: ConversationListItem) {
        if (item.sendStatus == SendStatus.Error) {
            // Records the failed item so the dialog knows which message to act on; it is set
            // before the state change.
            viewModel.typingIndicator.value = item
            viewModel.setCurrentState(
                ConversationsViewModel.State.MESSAGE_ACTIONS_DIALOG_SHOWING
            )
        }
    }
}
