/*
 * Wraps CameraDialogView in a composable function object that carries the view model and resolver,
 * so it can be passed as dialog content.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import androidx.compose.runtime.Composable

class CameraDialogViewContent(
    private val viewModel: ConversationsViewModel,
    private val resolver: ContentResolver
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CameraDialogView(viewModel, resolver)
    }
}
