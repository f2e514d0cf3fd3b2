/*
 * Lists the two notification settings tabs, each holding the string resource ID for its label.
 */
package com.quanebex.userapp.modules.notificationsettings

import com.quanebex.userapp.R

enum class NotificationSettingsTab(val nameResId: Int) {
    Mobile(R.string.notification_settings_mobile_tab),
    Email(R.string.notification_settings_email_tab),
}
