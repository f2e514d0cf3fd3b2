package com.norvorio.programenginesdk.taskarticle

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

internal class TaskArticleTrackDocumentOpened(
    private val viewModel: TaskArticleViewModel
) : () -> Unit {
    /**
     * Tracks the event only when a task is loaded; otherwise it does nothing.
     */
    override fun invoke() {
        val task = viewModel.mutableTask.d()
        if (task != null) {
            // The task's assignment id is sent as taskId.
            viewModel.trackEvent(
                event = TrackingEvent.DocumentOpened(
                    properties = TrackingEvent.DocumentOpened.DocumentOpenedProperties(
                        taskTitle = task.title,
                        taskId = task.assignmentId,
                        programName = task.programName,
                        programId = task.programId
                    )
                )
            )
        }
    }
}
