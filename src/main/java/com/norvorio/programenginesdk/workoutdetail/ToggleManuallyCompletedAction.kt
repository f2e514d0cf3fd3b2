/*
 * Launches toggleManuallyCompleted in the view model's scope, first cancelling any job held in
 * favoriteJob and then storing the new job there.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ToggleManuallyCompletedAction(
    private val viewModel: WorkoutDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.favoriteJob?.cancel()
        viewModel.favoriteJob =
            viewModel.viewModelScope.launch {
                viewModel.toggleManuallyCompleted()
            }
    }
}
