/*
 * A shared Boolean callback that ignores its value and does nothing.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal object NoOpBooleanChange : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
