/*
 * Cancels any running streak job, then stores a freshly launched initEvolt job.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelEvoltRestartJob(private val model: PlanViewModel) {
    operator fun invoke() {
        model.streakFlowJob?.cancel()
        model.streakFlowJob = model.launch { model.initEvolt() }
    }
}
