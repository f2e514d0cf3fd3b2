/*
 * Sends a document-opened tracking event built from the view model's current task; with no task
 * loaded, nothing is sent.
 */
package com.norvorio.programenginesdk.taskarticle

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

internal class TaskArticleTrackDocumentOpened(
    private val viewModel: TaskArticleViewModel
) : () -> Unit {
    override fun invoke() {
        // Read at call time rather than captured, so the event reflects whichever task is loaded
        // when the user acts, and hasDocument reflects its document URL.
        val task = viewModel.task.value
        if (task != null) {
            // The task's assignment id is sent as assignment_id.
            viewModel.trackEvent(
                event = TrackingEvent.DocumentOpened(
                    properties = TrackingEvent.DocumentOpened.Properties(
                        taskName = task.title,
                        assignmentId = task.assignmentId,
                        programName = task.programName,
                        programId = task.programId,
                        hasDocument = task.documentUrl != null
                    )
                )
            )
        }
    }
}
