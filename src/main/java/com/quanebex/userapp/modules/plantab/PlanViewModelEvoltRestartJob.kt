package com.quanebex.userapp.modules.plantab

class PlanViewModelEvoltRestartJob(private val model: PlanViewModel) {
    operator fun invoke() {
        model.activityJob?.cancel()
        // Cancels any previous activity job first so only one initEvolt coroutine runs at a time.
        model.activityJob = model.launch { model.initEvolt() }
    }
}
