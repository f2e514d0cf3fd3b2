/*
 * Handles the main workout tap. It either launches a smart workout or starts a regular one,
 * depending on which ids are present.
 */
package com.quanebex.userapp.modules.workouts

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

/**
 * Workout details screen
 */
internal class StartWorkoutClickAction(
  private val viewModel: WorkoutDetailsViewModel,
) : (
  Int?,
  Int,
  Int?,
  String,
  TrackingEvent.WorkoutStarted,
  TrackingEvent.WorkoutCompleted,
) -> Unit {
  override fun invoke(
    workoutId: Int?,
    position: Int,
    smartWorkoutId: Int?,
    label: String,
    workoutStarted: TrackingEvent.WorkoutStarted,
    workoutCompleted: TrackingEvent.WorkoutCompleted,
  ) {
    // Example: smartWorkoutId 7 with workoutId 3 launches smart workout 7 as a Long.
    // smartWorkoutId null with workoutId 3 starts workout 3 with false as the last argument.
    when {
        // A smart workout id takes precedence over a plain workout id, even when both are set.
        smartWorkoutId != null ->
            viewModel.onLaunchSmartWorkout(smartWorkoutId.toLong(), workoutStarted, workoutCompleted)
        // When both ids are null the click does nothing.
        workoutId != null ->
            viewModel.onStartWorkout(workoutId, position, label, workoutStarted, workoutCompleted, false)
    }
  }
}
