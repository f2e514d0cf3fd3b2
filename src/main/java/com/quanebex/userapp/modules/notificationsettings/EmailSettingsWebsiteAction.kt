/*
 * A no-argument callback that asks the view model to coordinate a new
 * EmailNotificationSettingsWebsite navigation effect on every call.
 */
package com.quanebex.userapp.modules.notificationsettings

internal class EmailSettingsWebsiteAction(
    private val viewModel: NotificationSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.coordinate(NotificationSettingsViewModel.NavigationEffect.EmailNotificationSettingsWebsite())
    }
}
