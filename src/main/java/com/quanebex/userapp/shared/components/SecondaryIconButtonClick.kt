/*
 * Wraps a click lambda as a Function0 object; calling invoke runs that lambda.
 */
package com.quanebex.userapp.shared.components

internal class SecondaryIconButtonClick(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
