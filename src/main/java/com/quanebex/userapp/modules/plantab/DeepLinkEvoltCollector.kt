package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.data.EvoltState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * Collects the evolt state for the evolt deeplink and stops the collecting job once the state is resolved.
 */
internal class DeepLinkEvoltCollector(
    private val viewModel: PlanViewModel
) {
    suspend fun collect(scope: CoroutineScope) {
        viewModel.evoltState.collect { state ->
            viewModel.setEvoltPrompt(true)
            // Both an enabled and a disabled state cancel the scope's job, so only the first
            // resolved state is handled.
            if (state.isEnabled()) {
                viewModel.onEvoltTapped()
                // Cancelling the job stops further collection after the tap is handled once.
                scope.coroutineContext.job.cancel()
            } else if (state == EvoltState.DISABLED) {
                scope.coroutineContext.job.cancel()
            }
        }
    }
}
