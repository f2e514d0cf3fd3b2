package com.quanebex.userapp.modules.coaching

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

// Collects the view model's pending events for as long as the screen is shown.
class CoachingScreenEffect(
    private val viewModel: CoachingViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val resources: Resources,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection suspends for as long as the calling scope stays active.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A new collector is built on each launch, so the snackbar host and resources passed in
        // are the ones used.
        viewModel.pendingEventsFlow.collect(PendingEventCollector(snackbarHostState, resources, viewModel))
    }
}
