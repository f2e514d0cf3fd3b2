/*
 * Composable body of the workout detail bottom sheet, choosing its content in a fixed order: an
 * exercise prescription, then nothing for a started workout or a filtered tab, otherwise the
 * workout customizer. Each customizer callback cancels the job in one view model field, launches
 * its view model call in viewModelScope and stores that job in the same field. It then sets
 * sheetVisible to false and hides sheetState in the passed scope. customizerVisible and
 * sheetVisible are shared flags handed to the customizer as submitting and expanded.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.workout2.WorkoutExercise
import app.workout2.Workout2
import com.norvorio.programenginesdk.builder.WorkoutCustomizerWithViewModel
import kotlinx.coroutines.launch

internal class WorkoutDetailSheetContent(
    private val viewModel: WorkoutDetailViewModel,
    private val selectedTab: Int,
    private val customizerVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val sheetVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val exercisePrescription: androidx.compose.runtime.State<WorkoutExercise?>,
    private val workoutState: androidx.compose.runtime.State<Workout2?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // A non-null prescription is shown and the function returns early.
            exercisePrescription.value?.let { prescription ->
                ExercisePrescriptionDetail(
                    prescription,
                )
                // Returning here skips the started check, so a prescription is shown even for a
                // started workout.
                return
            }

        // A null workout counts as not started, because null == true is false.
        if (workoutState.value?.isStarted == true) return

        // The customizer is shown for smart workouts, or on the first tab
        if (workoutState.value?.isSmartWorkout != true && selectedTab != 0) return

        // With a null workout this is reached only on tab 0, and settings is then null.
        WorkoutCustomizerWithViewModel(
            settings = workoutState.value?.smartSettings,
            onGenerated = { config ->
                viewModel.deleteJob?.cancel()
                viewModel.deleteJob =
                    viewModel.viewModelScope.launch {
                        viewModel.createSmartWorkout(config)
                    }
                sheetVisible.value = false
                scope.launch {
                    sheetState.hide()
                }
            },
            onSubmitted = { smartConfig ->
                viewModel.toggleJob?.cancel()
                viewModel.toggleJob =
                    viewModel.viewModelScope.launch {
                        viewModel.editSmartWorkout(smartConfig)
                    }
                sheetVisible.value = false
                scope.launch {
                    sheetState.hide()
                }
            },
            submitting = customizerVisible,
            expanded = sheetVisible,
        )
    }
}
