/*
 * Bundles a content lambda and the view model into one composable lambda; invoking it renders
 * WorkoutDetailsScreen with both.
 */
package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable

internal class WorkoutDetailsScreen4(
  private val content: @Composable () -> Unit,
  private val viewModel: WorkoutDetailsViewModel,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    WorkoutDetailsScreen(content, viewModel)
  }
}
