/*
 * Suspending handler for a chosen index: index zero calls e() on the sheet state and tracks the
 * customizer screen, while any other index starts loading that workout.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.material.ModalBottomSheetState
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WorkoutDetailSheetLauncher(
    private val index: Int,
    private val sheetState: ModalBottomSheetState,
    private val model: WorkoutDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (index != 0) {
            // Cancel any running load before starting a new one
            val smartWorkoutJob = model.smartWorkoutJob
            if (smartWorkoutJob != null) {
                smartWorkoutJob.cancel(null)
            }
            // The job runs in viewModelScope rather than the passed scope, so it outlives the
            // caller; storing it lets the next non-zero index cancel it, e.g. index 2 then 3
            // leaves only 3 loading.
            model.smartWorkoutJob = model.viewModelScope.launch { loadWorkout(model, index) }
        } else {
            sheetState.e()
            model.trackScreen(TrackingScreen.WorkoutCustomizer)
        }
    }
}
