/*
 * Runs deleteWorkout in the view model's scope, first cancelling any job held in loadJob and
 * storing the new job there.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class DeleteWorkoutAction(
    private val viewModel: WorkoutDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadJob?.cancel()
        viewModel.loadJob =
            viewModel.viewModelScope.launch {
                viewModel.deleteWorkout()
            }
    }
}
