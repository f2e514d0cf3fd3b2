/*
 * Adapts the view model to a no-argument click callback; each call sends Effect.Empty to
 * coordinate.
 */
package com.quanebex.userapp.modules.workouts

/**
 * Workout details screen
 */
internal class SwipeUpSuggestClickAction(
  private val viewModel: WorkoutDetailsViewModel,
) : () -> Unit {
  override fun invoke() = 
      viewModel.coordinate(WorkoutDetailsViewModel.Effect.Empty)
}
