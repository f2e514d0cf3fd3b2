package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.workoutdetail.WorkoutDetailView
import androidx.compose.foundation.layout.PaddingValues

/**
 * Workout details screen
 */
internal class WorkoutDetailsScreen3(
  private val viewModel: WorkoutDetailsViewModel,
) : @Composable (PaddingValues) -> Unit {
  @Composable
  override fun invoke(it: PaddingValues) {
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
