/*
 * Callback that sets the given Boolean state to true each time it runs.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.MutableState

internal class TaskArticleSetTrue(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = true
    }
}
