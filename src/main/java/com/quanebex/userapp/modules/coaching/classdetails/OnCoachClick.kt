/*
 * Wraps a callback so that invoking this object calls it once.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal class OnCoachClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
