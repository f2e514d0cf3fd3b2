/*
 * Asks the view model to load the given task, then records a TasksDetails screen view, in that
 * order.
 */
package com.norvorio.programenginesdk.taskarticle

import com.norvorio.programenginesdk.data.model.local.TrackingScreen

internal class TaskArticleLoadEffect(
    private val viewModel: TaskArticleViewModel,
    private val taskId: Int
) {
    fun run() {
        viewModel.loadTask(taskId)
        viewModel.trackScreen(TrackingScreen.TasksDetails)
    }
}
