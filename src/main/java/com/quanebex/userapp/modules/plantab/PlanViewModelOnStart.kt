/*
 * Loads plan and weekly activity concurrently in the given scope, suspending until both jobs
 * finish.
 */
package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun PlanViewModel.startLoads(scope: CoroutineScope) {
    listOf(
        scope.launch { startLoadPlan() },
        scope.launch { startLoadWeekly() },
    ).joinAll()
}
