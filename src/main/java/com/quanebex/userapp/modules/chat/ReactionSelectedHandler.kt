/*
 * Passes a chosen reaction's message id, reaction type and message sid to onReactionSelected. The
 * call runs as a coroutine in viewModelScope, so invoke returns at once.
 */
package com.quanebex.userapp.modules.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReactionSelectedHandler(
    private val viewModel: ConversationsViewModel
) : (Long, String, String) -> Unit {
    override fun invoke(messageId: Long, reactionType: String, messageSid: String) {
        viewModel.viewModelScope.launch {
            viewModel.onReactionSelected(messageId, reactionType, messageSid)
        }
    }
}
