/*
 * Wraps NotificationSettingsPage as a composable lambda object. It captures the enabled flag,
 * items, toggle callback and header content at construction, and on each invocation passes them in
 * that order.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.Composable
import notificationsettings.NotificationItem

internal class NotificationSettingsPageCall(
    private val enabled: Boolean,
    private val items: List<NotificationItem>,
    private val onToggle: (NotificationCategory, Boolean) -> Unit,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NotificationSettingsPage(this.enabled, this.items, this.onToggle, this.content)
    }
}
