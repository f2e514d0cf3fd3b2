/*
 * Wraps a contact-gym callback as a function object that calls it on every invoke.
 */
package com.quanebex.userapp.modules.coaching.personal

internal class ScreenContentContactGymClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
