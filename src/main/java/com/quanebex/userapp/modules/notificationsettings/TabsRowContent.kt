/*
 * Draws one Material tab for each NotificationSettingsTab and matches each tab to a pager page by
 * its ordinal. Selection is read from the pager's current page. A tap launches a coroutine in the
 * given scope that jumps straight to that page without animation.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabsRowContent(
    private val tabs: Array<NotificationSettingsTab>,
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        tabs.forEach { tab ->
            Tab(
                selected = pagerState.currentPage == tab.ordinal,
                onClick = {
                    scope.launch {
                        pagerState.scrollToPage(tab.ordinal)
                    }
                },
                text = {
                    Text(text = stringResource(tab.nameResId))
                },
                unselectedContentColor = MaterialTheme.colors.primary.copy(
                    alpha = if (MaterialTheme.colors.isLight) {
                        // Unselected tabs use the primary color at reduced alpha: 0.74 when the
                        // surrounding content color contrasts with the theme (bright on a light
                        // theme, dark on a dark theme), else 0.6.
                        if (LocalContentColor.current.luminance() > 0.5f) 0.74f else 0.6f
                    } else {
                        if (LocalContentColor.current.luminance() < 0.5f) 0.74f else 0.6f
                    }
                )
            )
        }
    }
}
