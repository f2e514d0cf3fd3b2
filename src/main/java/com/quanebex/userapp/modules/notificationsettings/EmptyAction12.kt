/*
 * A shared callback with no effect, usable wherever a handler is required.
 */
package com.quanebex.userapp.modules.notificationsettings

internal object EmptyAction12 : () -> Unit {
    override fun invoke() {
        return Unit
    }
}
