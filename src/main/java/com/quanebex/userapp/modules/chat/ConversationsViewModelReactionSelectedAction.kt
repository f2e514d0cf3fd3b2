/*
 * Applies a named reaction to the message at the given index through the view model and turns a
 * ConversationsException into a snackbar side effect.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsError
import com.quanebex.userapp.shared.conversations.ConversationsException

class ReactionSelectedAction(
    private val viewModel: ConversationsViewModel,
    private val messageIndex: Long,
    private val reactionName: String,
    private val text: String
) {
    suspend fun execute() {
        try {
            viewModel.setReactions(messageIndex, reactionName, text)
        } catch (e: ConversationsException) {
            // The exception itself is dropped, so this REACTION_UPDATE_FAILED event is the only
            // trace of the failure.
            viewModel._events.emit(
                ConversationsViewModel.SideEffect.ShowSnackbarError(ConversationsError.REACTION_UPDATE_FAILED)
            )
        }
    }
}
