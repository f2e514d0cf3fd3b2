package com.quanebex.userapp.modules.chat

import q2.w1_2

internal class UrlActionsConfirmClick(
    private val clipboard: w1_2,
    private val url: String,
    private val viewModel: ConversationsViewModel,
) : () -> kotlin.Unit {
    /**
     * Passes url to clipboard.a first, then calls the same handler the cancel button uses.
     */
    override fun invoke() {
        clipboard.a(url)
        viewModel.onCancelButtonClick()
    }
}
