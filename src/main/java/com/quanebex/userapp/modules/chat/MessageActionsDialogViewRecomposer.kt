/*
 * Binds a view model and content resolver to MessageActionsDialogView as a composable () -> Unit.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import androidx.compose.runtime.Composable

internal class MessageActionsDialogViewRecomposer(
    private val viewModel: ConversationsViewModel,
    private val contentResolver: ContentResolver,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each invocation reuses the pair captured at construction.
        MessageActionsDialogView(viewModel, contentResolver)
    }
}
