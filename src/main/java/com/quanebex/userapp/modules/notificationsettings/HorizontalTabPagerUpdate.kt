/*
 * Wraps a HorizontalTabPager call in a composable function object that stores the modifier, tabs
 * and per-page content, then forwards all three unchanged when invoked.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class HorizontalTabPagerUpdate(
    private val modifier: Modifier,
    private val tabs: Array<NotificationSettingsTab>,
    private val content: @Composable PagerScope.(page: Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HorizontalTabPager(
            modifier = modifier,
            tabs = tabs,
            content = content
        )
    }
}
