/*
 * No-op callback, usable where the reminder needs no dismiss action.
 */
package com.quanebex.userapp.modules.plantab

internal object DkReminderDefaultAction : () -> Unit {
    override fun invoke() {}
}
