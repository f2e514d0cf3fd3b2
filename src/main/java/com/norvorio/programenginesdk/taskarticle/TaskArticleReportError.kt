/*
 * Stores the thrown error in the view model's error state, replacing any earlier one.
 */
package com.norvorio.programenginesdk.taskarticle

internal class TaskArticleReportError(
    private val viewModel: TaskArticleViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.error.value = e
    }
}
