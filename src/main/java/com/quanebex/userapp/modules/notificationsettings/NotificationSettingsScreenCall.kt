/*
 * Captures the content slot and view model, and on each composition calls
 * NotificationSettingsScreen with them in that order.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.Composable

internal class NotificationSettingsScreenCall(
    private val content: @Composable () -> Unit,
    private val viewModel: NotificationSettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NotificationSettingsScreen(this.content, this.viewModel)
    }
}
