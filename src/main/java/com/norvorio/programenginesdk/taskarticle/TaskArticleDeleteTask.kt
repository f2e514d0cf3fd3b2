/*
 * Wraps the view model's deleteTask as a no-argument callback for the view.
 */
package com.norvorio.programenginesdk.taskarticle

internal class TaskArticleDeleteTask(
    private val viewModel: TaskArticleViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteTask()
    }
}
