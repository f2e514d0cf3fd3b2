/*
 * Callback that puts the conversations view model back into the IDLE state.
 */
package com.quanebex.userapp.modules.chat

class CameraDialogDismissAction(
    private val viewModel: ConversationsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setCurrentState(ConversationsViewModel.State.IDLE)
    }
}
