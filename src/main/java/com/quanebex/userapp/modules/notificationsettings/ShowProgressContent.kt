/*
 * Wraps ShowProgress in a composable function object that carries the current settings state.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.Composable

internal class ShowProgressContent(private val state: NotificationSettingsViewModel.State) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowProgress(state = state)
    }
}
