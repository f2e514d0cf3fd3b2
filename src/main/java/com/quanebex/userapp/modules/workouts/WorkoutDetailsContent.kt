/*
 * Fills a scaffold body with the workout detail view. Its click, dismiss and swipe callbacks are
 * wired to the view model through small action objects.
 */
package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.workoutdetail.WorkoutDetailView
import androidx.compose.foundation.layout.PaddingValues

/**
 * Workout details screen
 */
internal class WorkoutDetailsContent(
  private val viewModel: WorkoutDetailsViewModel,
) : @Composable (PaddingValues) -> Unit {
  /**
   * The detail view receives the view model's workout id, and its repeat flag as isHidden.
   * Calendar adds go to a shared no-op object.
   */
  @Composable
  override fun invoke(it: PaddingValues) {
    // Each callback is a fresh instance built on every recomposition, all bound to the same view
    // model.
    WorkoutDetailView(
      workoutId = viewModel.workoutId,
      isHidden = viewModel.isRepeatEnabled,
      onClick = StartWorkoutClickAction(viewModel),
      onSingleModuleClick = SingleModuleClickAction(viewModel),
      addToCalendarCallback = AddToCalendarNoOp,
      onScreenDismiss = ScreenDismissAction(viewModel),
      onSwipeUpSuggestClick = SwipeUpSuggestClickAction(viewModel)
    )
  }
}
