/*
 * Handles a failed media attach by returning the view model to IDLE and emitting a snackbar error
 * for ATTACH_MEDIA_FILE_FAILED.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.conversations.ConversationsError

private class OnAttachMediaError(
    private val viewModel: ConversationsViewModel,
) {
    suspend fun invoke() {
        viewModel.run {
            setCurrentState(ConversationsViewModel.State.IDLE)
            _events.emit(
                ConversationsViewModel.SideEffect.ShowSnackbarError(
                    ConversationsError.ATTACH_MEDIA_FILE_FAILED
                )
            )
        }
    }
}
