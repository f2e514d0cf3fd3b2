/*
 * Callback that sets the given Boolean state to false each time it runs.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.MutableState

internal class TaskArticleSetFalse(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
