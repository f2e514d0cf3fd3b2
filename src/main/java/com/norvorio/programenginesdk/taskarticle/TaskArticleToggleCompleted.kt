/*
 * Asks the view model to flip completion using the task captured at construction, sending its card
 * id and the negated flag from that snapshot.
 */
package com.norvorio.programenginesdk.taskarticle

import app.workout2.Task

internal class TaskArticleToggleCompleted(
    private val viewModel: TaskArticleViewModel,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleCompleted(task.cardId, !task.complete)
    }
}
