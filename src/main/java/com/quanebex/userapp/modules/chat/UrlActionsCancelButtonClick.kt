/*
 * Forwards a click to onCancelButtonClick, the same handler MessageActionsCancelButtonClick calls.
 */
package com.quanebex.userapp.modules.chat

internal class UrlActionsCancelButtonClick(
    private val viewModel: ConversationsViewModel,
) : () -> kotlin.Unit {
    override fun invoke() {
        viewModel.onCancelButtonClick()
    }
}
