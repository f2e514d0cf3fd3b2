/*
 * Handles each list the pending events flow emits, acting only on ShowSnackbarUnknownError
 * entries. Because showSnackbar suspends until the snackbar closes, one list's snackbars appear
 * one after another. After a dismissal or an action tap, the event is removed by id through
 * removeAvailabilityById.
 */
package com.quanebex.userapp.modules.coaching

import android.content.res.Resources
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

// Shows an error snackbar for each pending unknown-error event; its action triggers a refresh.
class PendingEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val resources: Resources,
    private val viewModel: CoachingViewModel,
) : FlowCollector<List<CoachingViewModel.CoachingEvent>> {
    override suspend fun emit(events: List<CoachingViewModel.CoachingEvent>) {
        events.forEach { event ->
            if (event is CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError) {
                val message = resources.getString(R.string.error_unknown)
                val refresh = resources.getString(R.string.error_refresh)
                // Other results, if any, leave the event pending.
                when (snackbarHostState.showSnackbar(message, refresh, SnackbarDuration.Long)) {
                    SnackbarResult.Dismissed -> viewModel.removeAvailabilityById(event.id)
                    SnackbarResult.ActionPerformed -> {
                        // This re-reads the flow's current value rather than trusting the event
                        // from the list. A refresh runs only if the entry with this id still
                        // equals ShowSnackbarUnknownError; otherwise only the removal follows.
                        val snack = viewModel.pendingEventsFlow.value.firstOrNull { it.id == event.id }
                        if (snack == CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError)
                            viewModel.refreshData(true)
                        viewModel.removeAvailabilityById(event.id)
                    }
                    else -> Unit
                }
            }
        }
    }
}
