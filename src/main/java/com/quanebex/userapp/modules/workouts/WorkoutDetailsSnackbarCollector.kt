/*
 * Turns workout details intents into snackbar messages, looking up their text through Android
 * resources.
 */
package com.quanebex.userapp.modules.workouts

import android.content.res.Resources
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

internal class WorkoutDetailsSnackbarCollector(
  private val state: SnackbarHostState,
  private val resources: Resources,
) : FlowCollector<WorkoutDetailsViewModel.Intent> {
  /**
   * showSnackbar suspends until the snackbar is dismissed or times out. The flow's next intent
   * therefore waits until the current message is gone.
   */
  override suspend fun emit(value: WorkoutDetailsViewModel.Intent) {
    // Every UnknownError intent is shown as a generic unknown-error snackbar with long duration.
    when (value) {
        is WorkoutDetailsViewModel.Intent.UnknownError -> state.showSnackbar(resources.getString(R.string.error_unknown), duration = SnackbarDuration.Long)
    }
  }
}
