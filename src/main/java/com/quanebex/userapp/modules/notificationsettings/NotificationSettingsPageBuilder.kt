/*
 * Fills a lazy list with the settings page rows: an optional header item first, then one row per
 * notification item. Each row is built from the item list, the enabled flag and the toggle
 * callback.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import notifications.NotificationItem

internal class NotificationSettingsPageBuilder(
    private val content: (@Composable () -> Unit)?,
    private val items: List<NotificationItem>,
    private val enabled: Boolean,
    private val onToggle: (NotificationCategory, Boolean) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val content = this.content

        if (content != null) {
            scope.item {
                NotificationSettingsPageItemContent(content)
            }
        }

        val items = this.items

        // The row count equals items.size, and key = null leaves rows keyed by position.
        scope.items(items.size, key = null, NotificationSettingsPageContentType(items), NotificationSettingsPageItem(items, this.items,this.enabled, this.onToggle))
    }
}
