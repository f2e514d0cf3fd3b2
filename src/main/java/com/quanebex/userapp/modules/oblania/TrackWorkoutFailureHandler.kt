/*
 * Ignores the exception and runs the wrapped no-argument callback.
 */
package com.quanebex.userapp.modules.oblania

internal class TrackWorkoutFailureHandler(private val callback: () -> Unit) :
    (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        callback()
    }
}
