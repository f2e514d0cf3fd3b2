/*
 * Adapts the view model to a Boolean callback; true and false both send Effect.Empty to
 * coordinate.
 */
package com.quanebex.userapp.modules.workouts

/**
 * Workout details screen
 */
internal class ScreenDismissAction(
  private val viewModel: WorkoutDetailsViewModel,
) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) = 
      viewModel.coordinate(WorkoutDetailsViewModel.Effect.Empty)
}
