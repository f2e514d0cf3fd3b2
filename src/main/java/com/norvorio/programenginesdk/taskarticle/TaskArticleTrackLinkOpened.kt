package com.norvorio.programenginesdk.taskarticle

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

internal class TaskArticleTrackLinkOpened(
    private val viewModel: TaskArticleViewModel
) : () -> Unit {
    /**
     * Does nothing until a task is loaded.
     */
    override fun invoke() {
        val task = viewModel.mutableTask.d()
        if (task != null) {
            // The task's assignment id is sent as taskId.
            viewModel.trackEvent(
                event = TrackingEvent.LinkOpened(
                    properties = TrackingEvent.LinkOpened.LinkOpenedProperties(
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
