/*
 * A no-argument callback that sends the view model a Dismiss navigation effect on every call.
 */
package com.quanebex.userapp.modules.notificationsettings

internal class SystemSettingsAction(
    private val viewModel: NotificationSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.coordinate(NotificationSettingsViewModel.NavigationEffect.Dismiss)
    }
}
