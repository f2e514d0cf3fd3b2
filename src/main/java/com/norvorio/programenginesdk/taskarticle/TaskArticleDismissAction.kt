/*
 * Clears the view model error and then, when a dismissed state is given, marks it true.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.MutableState

internal class TaskArticleDismissAction(
    private val viewModel: TaskArticleViewModel,
    private val dismissedState: MutableState<Boolean>?
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
        dismissedState?.value = true
    }
}
