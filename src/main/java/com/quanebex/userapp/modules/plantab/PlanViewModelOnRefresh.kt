/*
 * Refreshes every part of the plan tab at once. It marks the view busy, runs six loaders
 * concurrently in the caller's scope and waits for all of them.
 */
package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun PlanViewModel.refreshAll(scope: CoroutineScope) {
    try {
        viewState = PlanViewModel.State.BUSY
        showGymPassIntro = true
        val jobs = listOf(
            scope.launch { onRefreshAvatar() },
            scope.launch { onRefreshClubActivity() },
            scope.launch { onRefreshEvolt() },
            scope.launch { onRefreshWeeklyActivity() },
            scope.launch { onRefreshPasses() },
            scope.launch { checkClaimPassOnRefresh() },
        )
        jobs.joinAll()
    } finally {
        // This runs even if waiting is cancelled or fails, so this call never leaves the view
        // busy.
        viewState = PlanViewModel.State.IDLE
    }
}
