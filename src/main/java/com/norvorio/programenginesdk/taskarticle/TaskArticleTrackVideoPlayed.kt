/*
 * Tracks a video-played event guarded by the view model's isBusy flag: the first call sets it, and
 * while it stays true later calls do nothing.
 */
package com.norvorio.programenginesdk.taskarticle

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

internal class TaskArticleTrackVideoPlayed(
    private val viewModel: TaskArticleViewModel
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.isBusy) {
            // The flag is set before the task check, so a call made while no task is loaded still
            // sets it and sends no event.
            viewModel.isBusy = true
            val task = viewModel.task.value
            if (task != null) {
                viewModel.trackEvent(
                    event = TrackingEvent.VideoPlayed(
                        properties = TrackingEvent.VideoPlayed.Properties(
                            taskName = task.title,
                            assignmentId = task.assignmentId,
                            programId = task.programId,
                            programName = task.programName
                        )
                    )
                )
            }
        }
    }
}
