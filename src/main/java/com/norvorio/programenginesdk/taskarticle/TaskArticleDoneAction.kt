/*
 * Clears the view model error first, then calls the optional done callback if present.
 */
package com.norvorio.programenginesdk.taskarticle

internal class TaskArticleDoneAction(
    private val viewModel: TaskArticleViewModel,
    private val onDone: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
        onDone?.invoke()
    }
}
