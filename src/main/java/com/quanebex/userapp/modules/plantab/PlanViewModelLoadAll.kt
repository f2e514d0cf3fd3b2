/*
 * Runs three model jobs concurrently in the given scope and holds the state BUSY until they
 * finish.
 */
package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class PlanViewModelLoadAll(private val model: PlanViewModel) {
    suspend fun loadAll(scope: CoroutineScope) {
        try {
            model.viewState = PlanViewModel.State.BUSY
            // awaitAll rethrows the first failure.
            listOf(
                scope.async { PlanViewModelAvatarJob(model)() },
                scope.async { PlanViewModelWeeklyActivityJob(model)() },
                scope.async { PlanViewModelEvoltRestartJob(model)() },
            ).awaitAll()
        } finally {
            // Because this is in finally, a failure or cancellation still resets the state.
            model.viewState = PlanViewModel.State.IDLE
        }
    }
}
