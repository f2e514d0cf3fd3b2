/*
 * Collects the view model's events and, for each UnknownError signal, shows a snackbar with the
 * localized unknown-error message.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R

private class TodayScreenEffect(
    private val model: PlanViewModel,
    private val state: SnackbarHostState,
    private val resources: Resources,
) {
    suspend fun run() {
        // showSnackbar suspends until the snackbar is dismissed, so a later event is handled only
        // after the current snackbar has gone.
        model.eventsFlow.collect { action ->
            when (action) {
                is PlanViewModel.Signal.UnknownError -> state.showSnackbar(
                    message = resources.getString(R.string.error_unknown)
                )
            }
        }
    }
}
