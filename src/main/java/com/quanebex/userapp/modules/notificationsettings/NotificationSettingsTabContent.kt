/*
 * Renders one pager page of the notification settings screen, choosing the mobile or email tab by
 * comparing the page index with NotificationSettingsTab ordinals. Each tab shows
 * NotificationSettingsPage with its own items and toggle callback, plus a header card whose click
 * handler comes from the constructor. Both header cards take medium horizontal and top padding
 * from currentAppDimens, computed inside each header lambda.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.compose.foundation.pager.PagerScope
import notificationsettings.NotificationItem

internal class NotificationSettingsTabContent(
    private val mobileItems: List<NotificationItem>,
    private val onMobileToggle: (NotificationCategory, Boolean) -> Unit,
    private val emailItems: List<NotificationItem>,
    private val onEmailToggle: (NotificationCategory, Boolean) -> Unit,
    private val onOpenSystemSettings: () -> Unit,
    private val onOpenWebsite: () -> Unit,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // The pager index has to line up with the enum's declaration order. A page index that
        // matches neither ordinal composes nothing.
        if (page == NotificationSettingsTab.Mobile.ordinal) {
            // The mobile list is passed enabled = false, and its header card opens system settings
            // through onOpenSystemSettings.
            NotificationSettingsPage(
                enabled = false,
                events = this.mobileItems,
                onPushToggle = this.onMobileToggle,
                header = {
                    val dimensions = currentAppDimens()

                    SystemNotificationSettingsCard(
                        modifier = Modifier
                            .padding(horizontal = dimensions.spacing.medium)
                            .padding(top = dimensions.spacing.medium),
                        onClick = this.onOpenSystemSettings,
                    )
                },
            )
        } else if (page == NotificationSettingsTab.Email.ordinal) {
            // The enabled flag is left at its default here.
            NotificationSettingsPage(
                events = this.emailItems,
                onPushToggle = this.onEmailToggle,
                header = {
                    val dimensions = currentAppDimens()

                    EmailSettingsCard(
                        modifier = Modifier
                            .padding(horizontal = dimensions.spacing.medium)
                            .padding(top = dimensions.spacing.medium),
                        onClick = this.onOpenWebsite,
                    )
                },
            )
        }
    }
}
