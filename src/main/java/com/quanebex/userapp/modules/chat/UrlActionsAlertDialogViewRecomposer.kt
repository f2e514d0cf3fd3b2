package com.quanebex.userapp.modules.chat

import androidx.compose.runtime.Composer

/**
 * Content lambda that renders UrlActionsAlertDialogView for the view model captured at
 * construction.
 */
internal class UrlActionsAlertDialogViewRecomposer(
    private val viewModel: ConversationsViewModel,
) : (Composer?, Int) -> kotlin.Unit {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        UrlActionsAlertDialogView(viewModel)
    }
}
