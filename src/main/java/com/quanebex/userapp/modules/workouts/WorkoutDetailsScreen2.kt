package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.transparentAppBar

private class WorkoutDetailsScreen2(
  private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Back navigation always uses the shared workoutDetailsLambda.
    transparentAppBar(
      onBack = workoutDetailsLambda,
      content = content
    )
  }
}
