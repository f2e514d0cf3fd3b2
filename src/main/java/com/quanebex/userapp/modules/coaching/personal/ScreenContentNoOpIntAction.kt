/*
 * Singleton Int callback whose invoke ignores the value and does nothing.
 */
package com.quanebex.userapp.modules.coaching.personal

internal object ScreenContentNoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
