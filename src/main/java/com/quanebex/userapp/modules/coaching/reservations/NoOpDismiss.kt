/*
 * A shared parameterless dismiss callback whose invocation has no effect.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal object NoOpDismiss : () -> Unit {
    override fun invoke() {}
}
