/*
 * Wraps TaskRepository calls for one workout in suspend functions that collect each flow to its
 * end. Result2 states map onto LiveData: failures go to error, loading flags to loading, and
 * results to mutableWorkout or deleted. Only loadWorkout launches its own coroutine; the rest
 * suspend in the caller's scope and return when the request finishes.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.workout2.WorkoutExercise
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds one workout task for the workout detail screen: loads, starts, deletes, regenerates and
 * marks it done through the task repository. The selected exercise is held in mutableResult.
 */
class WorkoutDetailViewModel(private val repository: TaskRepository) : BaseViewModel() {

    /**
     * Null until the first successful result, after which every workout-returning call replaces
     * it.
     */
    val mutableWorkout: MutableLiveData<Workout2?> = MutableLiveData<Workout2?>()
    val mutableResult: MutableLiveData<WorkoutExercise?> = MutableLiveData<WorkoutExercise?>()
    /**
     * Only ever set to true here, and the screen closes when it is.
     */
    val deleted: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var loadJob: Job? = null
    var deleteJob: Job? = null
    var favoriteJob: Job? = null
    var toggleJob: Job? = null

    /** The workout's creator, reported as the publisher of the tracked workout events. */
    val userName: String get() = mutableWorkout.value?.creator.orEmpty()

    /**
     * Cancelling the previous job first means a slower earlier load cannot overwrite the result of
     * a later one.
     */
    fun loadWorkout(taskId: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { collectWorkout(repository.getTaskWorkout(taskId)) }
    }

    /**
     * Starts the task; a workout with a build token is a smart workout, started from its token,
     * and the started smart workout's id is returned. Otherwise the started task replaces the
     * shown workout and null is returned.
     */
    suspend fun workoutStart(taskId: Int?, assignmentId: Int, buildToken: String?): Int? {
        var smartWorkoutId: Int? = null
        // The build token takes precedence over taskId. With both null, nothing is sent and null
        // is returned.
        if (buildToken != null) {
            repository.workoutSmartStart(buildToken).collect { result ->
                when (result) {
                    is Result2.Failure -> error.value = result.exception
                    is Result2.Loading -> loading.value = result.isLoading
                    is Result2.Success -> smartWorkoutId = result.data.id
                }
            }
        } else if (taskId != null) {
            collectWorkout(repository.workoutStart(taskId, assignmentId))
        }
        return smartWorkoutId
    }

    suspend fun deleteWorkout() {
        // Without a loaded workout or a task id, the call returns without sending anything, and
        // deleted stays unset.
        val taskId = mutableWorkout.value?.taskId ?: return
        repository.deleteTask(taskId).collect { result ->
            when (result) {
                is Result2.Failure -> error.value = result.exception
                is Result2.Loading -> loading.value = result.isLoading
                is Result2.Success -> deleted.value = true
            }
        }
    }

    suspend fun createSmartWorkout(smartSettings: TaskWorkoutResponse.WorkoutSettings) {
        collectWorkout(repository.createWorkout(smartSettings))
    }

    /**
     * The customizer's changed settings of the shown smart workout (they carry its task's ids): the
     * workout is generated again from them, as createSmartWorkout does, and replaces the shown one.
     */
    suspend fun editSmartWorkout(smartSettings: TaskWorkoutResponse.WorkoutSettings) = createSmartWorkout(smartSettings)

    suspend fun toggleManuallyCompleted() {
        val workout = mutableWorkout.value ?: return
        val taskId = workout.taskId ?: return
        // Sends the opposite of the current flag: a workout marked manually complete is sent
        // false, and one not marked is sent true.
        collectWorkout(
            repository.toggleWorkoutCompleteManually(taskId, !workout.isManuallyCompleted, workout.trainingWorkoutId)
        )
    }

    /**
     * Shared by every call whose flow emits Result2 of Workout2, so a success from any of them
     * replaces the shown workout.
     */
    private suspend fun collectWorkout(results: kotlinx.coroutines.flow.Flow<Result2<Workout2>>) {
        results.collect { result ->
            when (result) {
                is Result2.Failure -> error.value = result.exception
                is Result2.Loading -> loading.value = result.isLoading
                // A copy, as the load re-emits the same instance once it is filled in
                is Result2.Success -> mutableWorkout.value = result.data.copy()
            }
        }
    }
}
