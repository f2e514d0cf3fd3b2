package com.quanebex.userapp.modules.coaching.personal

import android.content.Context
import androidx.compose.material.SnackbarHostState

// Collects the view model's events and shows them as snackbars.
class PersonalScheduleEventsEffect(
    private val viewModel: PersonalScheduleViewModel,
    private val snackbarState: SnackbarHostState,
    private val context: Context
) {
    /**
     * Suspends as long as the events flow keeps emitting; call it from a coroutine scoped to the
     * screen.
     */
    suspend fun collectEvents() {
        viewModel.events.collect(ErrorSnackbarCollector(snackbarState, context))
    }
}
