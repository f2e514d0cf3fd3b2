/*
 * Turns view-model UI events into navigation on the fragment. Back pops the navigation back stack.
 * A workout event navigates with generated directions that carry its id and repeat flag. A tip
 * event navigates with its id only. The class serves as the collector for a flow of UiEvent.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.shared.android.navigateToWithOptions
import app.history.nav.ActivityHistoryToTipDetailsAction
import app.history.nav.ActivityHistoryToWorkoutDetailsAction
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(
  private val fragment: ActivityHistoryFragment
) : FlowCollector<ActivityHistoryViewModel.UiEvent> {
  override suspend fun emit(uiEvent: ActivityHistoryViewModel.UiEvent) {
    when(uiEvent) {
      is ActivityHistoryViewModel.UiEvent.Back -> {
        fragment.findNavController().popBackStack()
      }
      is ActivityHistoryViewModel.UiEvent.WorkoutDetail -> {
        // Passing null navOptions applies no extra navigation options beyond those of the
        // directions.
        fragment.navigateToWithOptions(directions=ActivityHistoryToWorkoutDetailsAction(uiEvent.id,
            uiEvent.isRepeatEnabled), navOptions=null)
      }
      is ActivityHistoryViewModel.UiEvent.TipDetail -> {
        fragment.navigateToWithOptions(directions=ActivityHistoryToTipDetailsAction(uiEvent.id), navOptions=null)
      }
    }
  }
}
