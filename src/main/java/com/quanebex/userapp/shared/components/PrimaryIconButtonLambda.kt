/*
 * A shared click handler object whose invoke does nothing and returns Unit.
 */
package com.quanebex.userapp.shared.components

internal object PrimaryIconButtonLambda : Function0<Unit> {
    override fun invoke() = Unit
}
