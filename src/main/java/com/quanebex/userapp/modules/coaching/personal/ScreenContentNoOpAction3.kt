/*
 * Singleton no-argument callback whose invoke performs no work when called.
 */
package com.quanebex.userapp.modules.coaching.personal

internal object ScreenContentNoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
