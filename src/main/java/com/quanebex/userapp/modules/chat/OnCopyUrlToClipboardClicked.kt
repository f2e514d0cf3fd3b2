package com.quanebex.userapp.modules.chat

private class OnCopyUrlToClipboardClicked(
    private val viewModel: ConversationsViewModel
) {
    suspend fun invoke() {
        viewModel.run {
            urlAction.value?.let {
                // Emitting before clearing urlAction keeps the URL available for the copy; a null
                // urlAction does nothing.
                eventFlow.emit(ConversationsViewModel.SideEffect.CopyUrlToClipboard(it))
                setCurrentState(ConversationsViewModel.State.IDLE)
                urlAction.value = null
            }
        }
    }
}
