/*
 * A click handler object whose invoke does nothing, so a click has no effect.
 */
package com.quanebex.userapp.shared.components

internal object SecondaryIconButtonLambda : Function0<Unit> {
    override fun invoke() = Unit
}
