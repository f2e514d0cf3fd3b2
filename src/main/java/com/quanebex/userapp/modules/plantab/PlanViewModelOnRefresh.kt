package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun PlanViewModel.refreshAll(scope: CoroutineScope) {
    try {
        setViewState(PlanViewModel.State.BUSY)
        showGymPassIntro.value = true
        // Loads run in parallel in the given scope, so one slow call does not delay the others.
        val jobs = listOf(
            scope.launch { refreshPlanData() },
            scope.launch { refreshClubData() },
            scope.launch { refreshEvoltData() },
            scope.launch { refreshWeeklyData() },
            scope.launch { refreshReviewData() },
            scope.launch { checkClaimPassOnRefresh() },
        )
        // Waits for all six loads before leaving BUSY; the finally resets to IDLE even if a load
        // fails or is cancelled.
        jobs.joinAll()
    } finally {
        setViewState(PlanViewModel.State.IDLE)
    }
}
