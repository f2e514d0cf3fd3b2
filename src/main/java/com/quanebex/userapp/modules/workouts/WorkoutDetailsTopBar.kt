/*
 * Wraps a navigation icon in a transparent top bar, as a composable function object that can be
 * passed wherever a no-argument composable is expected.
 */
package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.transparentAppBar

internal class WorkoutDetailsTopBar(
  private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The back arrow passed in is the bar's navigation icon.
    transparentAppBar(navigationIcon = content)
  }
}
