/*
 * Reel-screen error handler with the same callback-or-state handoff as ErrorHandler, through
 * reportError.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.MutableState

internal class ReelErrorHandler(
    private val errorState: MutableState<Throwable?>,
    private val callback: ((Throwable) -> Unit)?,
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        reportError(callback, errorState, e)
    }
}
