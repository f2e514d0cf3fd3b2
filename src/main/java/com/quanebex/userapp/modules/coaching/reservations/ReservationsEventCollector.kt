/*
 * Receives each list emitted by the view model's appointments flow and shows an unknown-error
 * snackbar with a refresh action for every ShowSnackbarUnknownError event in it. Because
 * showSnackbar suspends until the snackbar is dismissed or its action is pressed, events from one
 * list are shown one after another, and each outcome decides what follows.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.content.res.Resources
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.CoachingViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationsEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val resources: Resources,
    private val viewModel: ReservationsViewModel,
) : FlowCollector<List<CoachingViewModel.CoachingEvent>> {

    override suspend fun emit(value: List<CoachingViewModel.CoachingEvent>) {
        // Other event kinds in the list are skipped here, and an empty list shows nothing.
        value.filterIsInstance<CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError>().forEach { event ->
            val snackbarResult = snackbarHostState.showSnackbar(
                resources.getString(R.string.error_unknown),
                resources.getString(R.string.error_refresh),
                SnackbarDuration.Long
            )
            // Both outcomes end with consumeEvent for this event's id.
            when (snackbarResult) {
                SnackbarResult.Dismissed -> {
                    viewModel.consumeEvent(event.id)
                }

                SnackbarResult.ActionPerformed -> {
                    val appointment = viewModel.appointments.value.find { it.id == event.id }
                    if (appointment == CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError) {
                        viewModel.refresh()
                    }
                    viewModel.consumeEvent(event.id)
                }
            }
        }
    }
}
