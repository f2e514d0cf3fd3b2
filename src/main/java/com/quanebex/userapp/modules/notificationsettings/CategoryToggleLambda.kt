/*
 * Supplies a function object for category toggles that discards every call, and shares it as one
 * static instance.
 */
package com.quanebex.userapp.modules.notificationsettings

internal class CategoryToggleLambda : (NotificationCategory, Boolean) -> Unit {
    // Toggle events are ignored.
    override fun invoke(category: NotificationCategory, enabled: Boolean) {
    }

    companion object {
        @JvmStatic
        val instance = CategoryToggleLambda()
    }
}
