/*
 * Handles a tap on a single workout module by starting either a smart workout or a regular one
 * through the view model.
 */
package com.quanebex.userapp.modules.workouts

import com.norvorio.programenginesdk.data.model.local.TrackingEvent

/**
 * Workout details screen
 */
internal class SingleModuleClickAction(
  private val viewModel: WorkoutDetailsViewModel,
) : (
  Int,
  Int,
  Int?,
  String,
  TrackingEvent.WorkoutStarted,
  TrackingEvent.WorkoutCompleted,
) -> Unit {
  /**
   * The final true passed to onStartWorkout sets this handler apart from the main workout tap,
   * which passes false.
   */
  override fun invoke(
    workoutId: Int,
    position: Int,
    smartWorkoutId: Int?,
    label: String,
    workoutStarted: TrackingEvent.WorkoutStarted,
    workoutCompleted: TrackingEvent.WorkoutCompleted,
  ) {
    when {
        // Same precedence as the workout click, but the workout id is never null here, so a
        // regular start always happens otherwise.
        smartWorkoutId != null ->
            viewModel.onLaunchSmartWorkout(smartWorkoutId.toLong(), workoutStarted, workoutCompleted)
        else ->
            viewModel.onStartWorkout(workoutId, position, label, workoutStarted, workoutCompleted, true)
    }
  }
}
