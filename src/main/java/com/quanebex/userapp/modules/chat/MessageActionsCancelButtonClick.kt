/*
 * Wraps ConversationsViewModel.onCancelButtonClick in a reusable () -> Unit callback object.
 */
package com.quanebex.userapp.modules.chat

internal class MessageActionsCancelButtonClick(
    private val viewModel: ConversationsViewModel,
) : () -> kotlin.Unit {
    override fun invoke() {
        viewModel.onCancelButtonClick()
    }
}
