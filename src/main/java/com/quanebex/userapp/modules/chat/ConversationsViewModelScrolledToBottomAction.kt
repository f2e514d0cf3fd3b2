/*
 * Reports the newest message as read when the list is at the bottom. For example, with a last
 * index of 12 and lastReadIndex 10, index 12 is reported; with lastReadIndex 12, isAtBottom is
 * cleared instead.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsException

class ScrolledToBottomAction(
    private val viewModel: ConversationsViewModel,
) {
    suspend fun execute() {
        try {
            if (viewModel.isAtBottom.value) {
                // An empty message list ends the action without touching isAtBottom.
                val lastMessage = viewModel.messages.value.lastOrNull() ?: return
                val lastMessageIndex = lastMessage.index
                if (lastMessageIndex > viewModel.lastReadIndex.value) {
                    // Mark the newest message as read.
                    if (viewModel.reachabilityMonitor.countFlow().value == 0L) {
                        viewModel.isAtBottom.value = false
                    }
                    viewModel.notifyMessageRead(lastMessageIndex)
                } else {
                    viewModel.isAtBottom.value = false
                }
            }
        } catch (e: ConversationsException) {
            // Errors are ignored here.
        }
    }
}
