/*
 * Suspends while it collects the view model's events flow and sends each side effect through a
 * SnackbarEffectCollector. It returns only when that flow completes or the calling coroutine is
 * cancelled.
 */
package com.quanebex.userapp.modules.chat

import android.content.Context
import androidx.compose.material.SnackbarHostState

suspend fun collectSnackbarEffects(
    viewModel: ConversationsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
    onMessageReceived: () -> Unit,
    onMessageSent: () -> Unit
) {
    viewModel.events.collect(
        SnackbarEffectCollector(snackbarHostState, context, onMessageReceived, onMessageSent)
    )
}
