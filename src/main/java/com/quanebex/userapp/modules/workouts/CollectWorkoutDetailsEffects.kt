/*
 * Routes the workout details view model's effects to snackbars, packaged as a suspend function of
 * a coroutine scope.
 */
package com.quanebex.userapp.modules.workouts

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the view model, snackbar host and resources that each collection hands to a new snackbar
 * collector.
 */
internal class CollectWorkoutDetailsEffects(
  private val viewModel: WorkoutDetailsViewModel,
  private val state: SnackbarHostState,
  private val resources: Resources,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Collects effects for as long as the launching scope is active; the scope argument itself is
    // unused.
    viewModel.effects.collect(WorkoutDetailsSnackbarCollector(state, resources))
  }
}
