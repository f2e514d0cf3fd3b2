/*
 * A shared (category, checked) callback that ignores both arguments and does nothing.
 */
package com.quanebex.userapp.modules.notificationsettings

internal object EmptyToggle : (NotificationCategory, Boolean) -> Unit {
    override fun invoke(category: NotificationCategory, checked: Boolean) {
        return Unit
    }
}
