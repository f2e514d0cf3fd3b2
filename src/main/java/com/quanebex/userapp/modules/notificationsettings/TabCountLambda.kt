/*
 * Returns the current length of the tab array on each call.
 */
package com.quanebex.userapp.modules.notificationsettings

internal class TabCountLambda(
    private val tabs: Array<NotificationSettingsTab>
) : Function0<Int> {
    override fun invoke(): Int = tabs.size
}
