/*
 * Calls onTrue when the flag holds any value, true or false; only null skips it.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.State

internal class TaskArticleFlagTrueEffect(
    private val flagState: State<Boolean?>,
    private val onTrue: (() -> Unit)?
) {
    fun run() {
        if (flagState.value != null) {
            onTrue?.invoke()
        }
    }
}
