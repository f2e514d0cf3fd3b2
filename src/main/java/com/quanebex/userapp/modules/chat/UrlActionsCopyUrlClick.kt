/*
 * Click callback that delegates entirely to ConversationsViewModel.onCopyUrlToClipboardClicked,
 * passing no URL itself.
 */
package com.quanebex.userapp.modules.chat

/**
 * Copies URL to clipboard.
 */
internal class UrlActionsCopyUrlClick(
    private val viewModel: ConversationsViewModel,
) : () -> kotlin.Unit {
    override fun invoke() {
        viewModel.onCopyUrlToClipboardClicked()
    }
}
