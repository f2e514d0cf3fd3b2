/*
 * A shared callback taking no arguments whose invocation does nothing.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
