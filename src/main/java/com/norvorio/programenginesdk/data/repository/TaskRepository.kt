/*
 * The flow bodies are top-level functions that take this repository as an argument, and they reach
 * remoteDataSource and the three mappers through its public properties. Callers collect the
 * returned flows and react to the Result2 values they emit. getTaskWorkout, workoutStart,
 * createWorkout and toggleWorkoutCompleteManually emit Result2 of Workout2, since the workout
 * detail view model collects them as such.
 */
package com.norvorio.programenginesdk.data.repository

import app.data.mapper.Mapper
import app.data.mapper.ProgramMapper
import app.data.mapper.TaskFullResponseMapper
import app.data.mapper.WorkoutTaskMapper
import app.workout2.Program
import app.workout2.Task
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.CreateTaskWorkoutRequest
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse
import data.model.remote2.TaskToggleRequest
import kotlinx.coroutines.flow.flow

/**
 * Wraps task and workout calls to the remote data source. Each mapper turns one response type into
 * its domain model.
 */
class TaskRepository(
    val remoteDataSource: TaskRemoteDataSource,
    taskFullResponseMapper: TaskFullResponseMapper,
    workoutTaskMapper: WorkoutTaskMapper,
    programMapper: ProgramMapper
) {
    /**
     * The constructor's mappers are kept only as generic Mapper fields, not under their own types,
     * so the flow bodies depend on the Mapper interface rather than on the concrete classes.
     */
    val fullMapper: Mapper<TaskFullResponse, Task> = taskFullResponseMapper
    val previewMapper: Mapper<WorkoutsPreviewResponse, Program> = programMapper
    val workoutMapper: Mapper<TaskWorkoutResponse, Workout2> = workoutTaskMapper

    /**
     * Every method here returns a cold flow, so the request is sent only when collected and once
     * per collection. Collecting twice sends it twice, which matters for create, delete and toggle
     * calls.
     */
    fun createTaskWorkout(taskWorkoutRequest: CreateTaskWorkoutRequest) =
        flow { createTaskWorkoutFlow(this@TaskRepository, taskWorkoutRequest) }

    fun createWorkout(workoutSettings: TaskWorkoutResponse.WorkoutSettings) =
        flow { createWorkoutFlow(this@TaskRepository, workoutSettings) }

    fun deleteTask(taskId: Int) = flow { deleteTaskFlow(this@TaskRepository, taskId) }

    fun getTask(taskId: Int) = flow { getTaskFlow(this@TaskRepository, taskId) }

    fun getTaskWorkout(taskId: Int) = flow { getTaskWorkoutFlow(this@TaskRepository, taskId) }

    /**
     * Unlike the other calls, this body takes the settings before the repository, so keep that
     * order when editing.
     */
    fun getWorkoutPreview(workoutSettings: TaskWorkoutResponse.WorkoutSettings) =
        flow { getWorkoutPreviewFlow(workoutSettings, this@TaskRepository) }

    /**
     * Takes the rating plus a difficulty value such as Difficulty.value: 0.0, 0.5 or 1.0.
     */
    fun rateTask(taskId: Int, rating: Int, difficulty: Double) =
        flow { rateTaskFlow(this@TaskRepository, taskId, rating, difficulty) }

    /**
     * isFavorite is passed as given; whether it means the current or the new state is decided in
     * the flow body.
     */
    fun reverseFavorite(taskId: Int, isFavorite: Boolean) =
        flow { reverseFavoriteFlow(this@TaskRepository, taskId, isFavorite) }

    fun toggleTaskComplete(taskId: Int, taskToggleRequest: TaskToggleRequest) =
        flow { toggleTaskCompleteFlow(this@TaskRepository, taskId, taskToggleRequest) }

    fun toggleWorkoutCompleteManually(taskId: Int, completed: Boolean, workoutId: Int) =
        flow { toggleWorkoutCompleteManuallyFlow(this@TaskRepository, taskId, completed, workoutId) }

    /**
     * Started from a code string rather than a task id. The workout detail view model passes a
     * workout's build token here and reads the started workout's id from the Success result.
     */
    fun workoutSmartStart(workoutCode: String) = flow { workoutSmartStartFlow(this@TaskRepository, workoutCode) }

    fun workoutStart(taskId: Int, workoutId: Int) = flow { workoutStartFlow(this@TaskRepository, taskId, workoutId) }
}
