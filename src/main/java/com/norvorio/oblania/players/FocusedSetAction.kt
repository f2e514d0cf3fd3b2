/*
 * Switches the player to list mode. It picks the Started or NotStarted list footer from the
 * session's current workout state, then rebuilds and publishes the UI state. Last, it launches a
 * coroutine that hands the loaded state's focused set position and an index-based offset to the
 * list state.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.lazy.LazyListState
import com.norvorio.coresdk.WorkoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusedSetAction(
    private val viewModel: OblaNiaViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val playerState: OblaNiaState,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.footerState = if (viewModel.session.workoutState.value == WorkoutState.STARTED) {
            FooterActionState.ListModeFooterState.Started
        } else {
            FooterActionState.ListModeFooterState.NotStarted
        }
        val updatedUiState = viewModel.buildUiState()
        viewModel.uiState.value = updatedUiState
        // This is launched after uiState is written, so the list-state call runs in its own
        // coroutine and invoke returns without waiting for it.
        scope.launch {
            // Throws ClassCastException if the player state is not a loaded PriveVioState; the
            // offset is index times -3.
            listState.k(
                (playerState as OblaNiaState.LoadedState.PriveVioState).focusedSetPosition,
                index * -3,
            )
        }
    }
}
