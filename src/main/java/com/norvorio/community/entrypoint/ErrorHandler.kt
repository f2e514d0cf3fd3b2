/*
 * Hands an error to the host callback when one is given, otherwise stores it in observable Compose
 * state.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.MutableState

internal class ErrorHandler(
    private val errorState: MutableState<Throwable?>,
    private val callback: ((Throwable) -> Unit)?,
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        reportError(callback, errorState, e)
    }
}

internal fun reportError(
    onError: ((Throwable) -> Unit)?,
    errorState: MutableState<Throwable?>,
    e: Throwable
) {
    // The elvis branch runs only when onError is null, because invoke returns non-null Unit.
    onError?.invoke(e)
        ?: run { errorState.value = e }
}
