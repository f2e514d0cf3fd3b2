/*
 * Composable effect that collects the view model's appointments flow into a
 * ReservationsEventCollector, which turns unknown-error events into snackbars.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ReservationsScreenEffect(
    viewModel: ReservationsViewModel,
    snackbarHostState: SnackbarHostState,
    resources: Resources
) {
    // Keyed on the view model, so collection restarts only for a different view model and stops
    // when this leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.appointments.collect(
            ReservationsEventCollector(
                snackbarHostState = snackbarHostState,
                resources = resources,
                viewModel = viewModel
            )
        )
    }
}
