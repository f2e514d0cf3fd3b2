package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CreateSmartWorkoutAction(
    private val viewModel: WorkoutDetailViewModel,
    private val loading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is raised before the smart settings are checked, and is cleared again when
        // there are none.
        loading.value = true
        viewModel.mutableWorkout.value?.smartSettings?.let { smartSettings ->
            viewModel.deleteJob?.cancel()
            viewModel.deleteJob = viewModel.viewModelScope.launch {
                viewModel.createSmartWorkout(smartSettings)
            }
        } ?: run { loading.value = false }
    }
}
