/*
 * Singleton (Boolean) -> Unit that ignores its argument entirely.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
