/*
 * Sends the pending URL to the clipboard through a side effect, then resets the state to IDLE and
 * clears the URL; it does nothing when no URL is pending.
 */
package com.quanebex.userapp.modules.chat

private class OnCopyUrlToClipboardClicked(
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        viewModel.run {
            urlAction?.let {
                _events.emit(ConversationsViewModel.SideEffect.CopyUrlToClipboard(it))
                setCurrentState(ConversationsViewModel.State.IDLE)
                // Cleared so a repeated click does nothing.
                urlAction = null
            }
        }
    }
}
