/*
 * Adapts a view model method into a (category, checked) callback, so email switch changes reach
 * onEmailPreferencesCheckedChanged unchanged.
 */
package com.quanebex.userapp.modules.notificationsettings

internal class EmailPreferenceToggle(
    private val viewModel: NotificationSettingsViewModel,
) : (NotificationCategory, Boolean) -> Unit {
    override fun invoke(category: NotificationCategory, checked: Boolean) {
        this.viewModel.onEmailPreferencesCheckedChanged(category, checked)
    }
}
