/*
 * Function object that sets the optional flag state to true, if one is given, and then clears the
 * shared error state.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.MutableState

private class RefreshAction(
    private val flagState: MutableState<Boolean>?,
    private val errorState: MutableState<Throwable?>,
) : () -> Unit {
    override fun invoke() {
        flagState?.value = true
        errorState.value = null
    }
}
