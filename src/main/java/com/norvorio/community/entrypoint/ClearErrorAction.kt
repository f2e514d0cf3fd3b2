/*
 * Function object that resets the shared error state to null, then runs the optional completion
 * callback.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.MutableState

private class ClearErrorAction(
    private val onDone: (() -> Unit)?,
    private val errorState: MutableState<Throwable?>,
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        onDone?.invoke()
    }
}
