/*
 * Restarts initEvolt in a new job, cancelling and replacing the stored streak job.
 */
package com.quanebex.userapp.modules.plantab

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun PlanViewModel.onRefreshEvolt() {
    streakFlowJob?.cancel()
    streakFlowJob = viewModelScope.launch { initEvolt() }
}
