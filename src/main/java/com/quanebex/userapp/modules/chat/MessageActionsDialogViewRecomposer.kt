package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import androidx.compose.runtime.Composer

/**
 * Content lambda that renders MessageActionsDialogView with the view model and content resolver
 * captured at construction.
 */
internal class MessageActionsDialogViewRecomposer(
    private val viewModel: ConversationsViewModel,
    private val contentResolver: ContentResolver,
) : (Composer?, Int) -> kotlin.Unit {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        MessageActionsDialogView(viewModel, contentResolver)
    }
}
