/*
 * Collects the view model's events flow with a SnackbarMessageCollector bound to the given
 * snackbar state and context. It suspends until the flow completes or the calling coroutine is
 * cancelled.
 */
package com.quanebex.userapp.modules.notificationsettings

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

internal class ScreenEventCollector(
    private val viewModel: NotificationSettingsViewModel,
    private val state: SnackbarHostState,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.events.collect(SnackbarMessageCollector(this.state, this.context))
    }
}
