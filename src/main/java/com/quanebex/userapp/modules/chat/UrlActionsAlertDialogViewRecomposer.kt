/*
 * Composable function object rendering UrlActionsAlertDialogView with a view model captured when
 * constructed.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.runtime.Composable

internal class UrlActionsAlertDialogViewRecomposer(
    private val viewModel: ConversationsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UrlActionsAlertDialogView(viewModel)
    }
}
