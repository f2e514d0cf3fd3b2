package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.workoutdetail.WorkoutDetailView
import layout.ContentPadding

/**
 * Workout details screen
 */
private class WorkoutDetailsScreen3(
  private val viewModel: WorkoutDetailsViewModel,
) : @Composable (ContentPadding) -> Unit {
  @Composable
  override fun invoke(it: ContentPadding) {
    // Each callback is a fresh instance built on every recomposition, all bound to the same view
    // model.
    WorkoutDetailView(
      workoutId = viewModel.workoutId,
      isHidden = viewModel.isRepeatEnabled,
      onClick = WorkoutDetailsScreen31(viewModel),
      onSingleModuleClick = WorkoutDetailsScreen32(viewModel),
      addToCalendarCallback = WorkoutDetailsScreen33,
      onScreenDismiss = WorkoutDetailsScreen34(viewModel),
      onSwipeUpSuggestClick = WorkoutDetailsScreen35(viewModel)
    )
  }
}
