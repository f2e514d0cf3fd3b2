package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CreateSmartWorkoutAction(
    private val viewModel: WorkoutDetailViewModel,
    private val loading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is raised even when there are no smart settings, and nothing in this action
        // clears it in that case.
        loading.value = true
        viewModel.mutableWorkout.value?.smartSettings?.let { smartSettings ->
            viewModel.deleteJob?.cancel()
            viewModel.deleteJob = viewModel.viewModelScope.launch {
                viewModel.createSmartWorkout(smartSettings)
            }
        }
    }
}
