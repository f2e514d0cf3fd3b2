/*
 * Suspend calls for tasks and their workouts, all returning Result2 so that callers handle failure
 * as a value. Most calls are keyed by the integer taskId, getWorkout is keyed by a workoutId, and
 * createWorkout and getWorkoutPreview take WorkoutSettings instead of an id.
 */
package app.services

import com.norvorio.programenginesdk.data.model.remote.CreateTaskWorkoutRequest
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse
import com.norvorio.programenginesdk.data.repository.Result2
import data.model.remote2.TaskToggleRequest

interface TaskService {
    /**
     * The request may be null; the result is a TaskWorkoutResponse, the same type that
     * createWorkout, getTaskWorkout and workoutStart return.
     */
    suspend fun createTaskWorkout(workout: CreateTaskWorkoutRequest?): Result2<TaskWorkoutResponse>
    suspend fun createWorkout(workout: TaskWorkoutResponse.WorkoutSettings?): Result2<TaskWorkoutResponse>
    suspend fun deleteTask(taskId: Int): Result2<Unit>
    suspend fun getTask(taskId: Int): Result2<TaskFullResponse>
    suspend fun getTaskWorkout(taskId: Int): Result2<TaskWorkoutResponse>
    suspend fun getWorkout(workoutId: Int): Result2<WorkoutsPreviewResponse>
    suspend fun getWorkoutPreview(workout: TaskWorkoutResponse.WorkoutSettings?): Result2<WorkoutsPreviewResponse>
    suspend fun likeTask(taskId: Int): Result2<Unit>
    /**
     * feedbackScore is a Double while stressLevel is an Int, so only the score can carry a
     * fraction.
     */
    suspend fun rateTask(taskId: Int, stressLevel: Int, feedbackScore: Double): Result2<Unit>
    suspend fun toggleTaskComplete(taskId: Int, taskStatus: TaskToggleRequest?): Result2<Boolean>
    suspend fun toggleWorkoutCompleteManually(taskId: Int, isCompleted: Boolean, workoutId: Int): Result2<TaskWorkoutResponse>
    suspend fun unLikeTask(taskId: Int): Result2<Unit>
    suspend fun workoutSmartStart(start: String): Result2<WorkoutsPreviewResponse>
    suspend fun workoutStart(taskId: Int, presetId: Int): Result2<TaskWorkoutResponse>
}
