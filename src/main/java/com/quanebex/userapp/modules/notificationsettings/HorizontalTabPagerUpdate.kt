package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composable body that forwards its captured modifier, tabs and page content to HorizontalTabPager
 * unchanged.
 */
internal class HorizontalTabPagerUpdate(
    private val modifier: Modifier,
    private val tabs: Array<NotificationSettingsTab>,
    private val content: Function4<PagerScope, Int, Composer, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        HorizontalTabPager(
            modifier = modifier,
            tabs = tabs,
            content = content
        )
    }
}
