/*
 * Handles a tap on the footer by switching it into or out of list mode and scrolling the list to
 * the focused set. The scroll decision reads the captured uiState snapshot. The toggle reads the
 * view model's live footerActionState.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.lazy.LazyListState
import com.norvorio.coresdk.WorkoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FooterScrollAction(
    private val uiState: OblaNiaState,
    private val scope: CoroutineScope,
    private val viewModel: OblaNiaViewModel,
    private val listState: LazyListState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the captured state is a PriveVioState, and the scroll happens
        // only when that snapshot was not yet in list mode.
        if ((uiState as OblaNiaState.LoadedState.PriveVioState).footerActionState !is FooterActionState.ListModeFooterState) {
            scope.launch {
                // The offset is index times -3, so index 2 gives -6. The scroll runs later in its
                // own coroutine.
                listState.animateScrollToItem(
                    (uiState as OblaNiaState.LoadedState.PriveVioState).focusedSetPosition,
                    index * -3
                )
            }
        }
        // Switch into list mode (showing pause or start) or back out of it
        viewModel.footerActionState =
            if (viewModel.footerActionState !is FooterActionState.ListModeFooterState) {
                // Pause is offered while the workout is started, and Start in any other state.
                if (viewModel.workoutStateHolder.state.value == WorkoutState.STARTED) {
                    FooterActionState.ListModeFooterState.Pause
                } else {
                    FooterActionState.ListModeFooterState.Start
                }
            } else {
                viewModel.footerActionFor(false)
            }
        // Must follow the assignment above, so the rebuilt state shows the new footer.
        viewModel.uiState.value = viewModel.buildUiState()
    }
}
