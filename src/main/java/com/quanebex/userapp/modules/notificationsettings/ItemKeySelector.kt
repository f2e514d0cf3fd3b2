package com.quanebex.userapp.modules.notificationsettings

import notificationsettings.NotificationItem

internal class ItemKeySelector(
    private val items: List<NotificationItem>
) : Function1<Int, Any?> {
    // Items have no content type; only the lookup is done.
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items; otherwise every index maps
        // to null.
        items[index]
        return null
    }
}
