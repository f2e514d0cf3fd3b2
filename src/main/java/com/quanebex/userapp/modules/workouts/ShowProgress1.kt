/*
 * Packs a fixed view-model state into a composable lambda that renders ShowProgress with it.
 */
package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable

internal class ShowProgress1(
  private val state: WorkoutDetailsViewModel.State,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ShowProgress(state)
  }
}
