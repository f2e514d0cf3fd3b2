/*
 * Renders ShowProgress for a state fixed at construction; newer state needs a new instance.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.runtime.Composable

internal class ShowProgressRecomposer(
    private val state: ConversationsViewModel.State,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowProgress(state)
    }
}
