/*
 * Singleton no-argument callback whose invoke has an empty body.
 */
package com.quanebex.userapp.modules.coaching.personal

internal object ScreenContentNoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
