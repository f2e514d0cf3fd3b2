package com.quanebex.userapp.modules.chat

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class UrlActionsConfirmClick(
    private val clipboard: ClipboardManager,
    private val url: String,
    private val viewModel: ConversationsViewModel,
) : () -> kotlin.Unit {
    /**
     * Puts url on the clipboard first, then calls the same handler the cancel button uses.
     */
    override fun invoke() {
        clipboard.setText(AnnotatedString(url))
        viewModel.onCancelButtonClick()
    }
}
