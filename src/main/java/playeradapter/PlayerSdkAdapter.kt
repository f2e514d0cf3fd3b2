/*
 * Wraps the workout SDK: it passes on the SDK's state and result flows and works out set progress
 * from successful workout results.
 */
package playeradapter

import app.workout.SetState
import app.workout.WorkoutData
import com.norvorio.coresdk.CoreSDK
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow
import resultstate.Resource
import workoutprogress.Progress

/**
 * Hands the player the SDK, its results and its workout state; progress counts the done sets of
 * the last workout the SDK returned.
 */
class PlayerSdkAdapter(val sdk: CoreSDK) {
    private val mutableProgress = MutableStateFlow(Progress(0, 0))
    val progress: StateFlow<Progress> = mutableProgress
    val workoutState = sdk.workoutStateFlow
    /**
     * onEach runs only while eventFlow is being collected, so progress does not change otherwise;
     * other results pass through unchanged. For example, sets of 3 and 2 with 4 done give
     * Progress(4, 5).
     */
    val eventFlow: kotlinx.coroutines.flow.Flow<Resource<*>> = sdk.resultFlow.onEach { resource ->
        val workout = (resource as? Resource.Success<*>)?.data as? WorkoutData ?: return@onEach
        val sets = workout.exerciseData.flatMap { it.sets }
        mutableProgress.value = Progress(sets.count { it._state == SetState.Done.INSTANCE }, sets.size)
    }
}
