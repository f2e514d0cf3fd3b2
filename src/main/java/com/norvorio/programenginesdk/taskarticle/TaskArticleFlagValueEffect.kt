/*
 * Passes a non-null flag value to onValue; a null flag or null callback does nothing.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.State

internal class TaskArticleFlagValueEffect(
    private val flagState: State<Boolean?>,
    private val onValue: ((Boolean) -> Unit)?
) {
    fun run() {
        flagState.value?.let { onValue?.invoke(it) }
    }
}
