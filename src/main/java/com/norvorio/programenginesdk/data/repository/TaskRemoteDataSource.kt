/*
 * Wraps the task and workout calls of a TaskService so that each runs off the caller's thread and
 * reports failure as a value. Callers build it with a TaskServiceImpl, which is then kept behind
 * the TaskService type. Most methods hand their arguments unchanged to the service method of the
 * same name and return its Result2 as is. reverseFavorite instead picks one of two service calls.
 * No state beyond the service is shared, and the methods need no call order.
 */
package com.norvorio.programenginesdk.data.repository

import com.norvorio.programenginesdk.data.model.remote.CreateTaskWorkoutRequest
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import data.model.remote2.TaskToggleRequest
import app.services.TaskService

/**
 * Every call runs on Dispatchers.IO and turns any thrown Exception into Result2.Failure, so callers
 * get a Result instead of an exception. Since CancellationException is an Exception too, a
 * cancelled call also comes back as Result2.Failure.
 */
class TaskRemoteDataSource internal constructor(
    taskService: TaskServiceImpl
) {

    /**
     * Typed as the TaskService interface, so the methods below can use only what that type
     * declares, even though the constructor requires the TaskServiceImpl class.
     */
    private val taskService: TaskService = taskService

    /**
     * The service already returns a Result2, so a success is passed back untouched and only a
     * thrown exception is wrapped here. Every method below follows this same shape.
     */
    suspend fun createWorkout(workoutSettings: TaskWorkoutResponse.WorkoutSettings): Result2<TaskWorkoutResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.createWorkout(workoutSettings)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun getWorkoutPreview(workoutSettings: TaskWorkoutResponse.WorkoutSettings): Result2<WorkoutsPreviewResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.getWorkoutPreview(workoutSettings)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun getWorkout(taskId: Int): Result2<WorkoutsPreviewResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.getWorkout(taskId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun getTaskWorkout(taskId: Int): Result2<TaskWorkoutResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.getTaskWorkout(taskId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun getTask(taskId: Int): Result2<TaskFullResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.getTask(taskId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun createTaskWorkout(request: CreateTaskWorkoutRequest): Result2<TaskWorkoutResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.createTaskWorkout(request)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * The id and the request object are forwarded together, and the Boolean inside the Result2 is
     * whatever the service reports.
     */
    suspend fun toggleTaskComplete(taskId: Int, request: TaskToggleRequest): Result2<Boolean> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.toggleTaskComplete(taskId, request)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * done and sectionIndex go through as given, with no range check on sectionIndex here. An
     * index of -1 or past the last section therefore reaches the service untouched.
     */
    suspend fun toggleWorkoutCompleteManually(taskId: Int, done: Boolean, sectionIndex: Int): Result2<TaskWorkoutResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.toggleWorkoutCompleteManually(taskId, done, sectionIndex)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun deleteTask(taskId: Int): Result2<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.deleteTask(taskId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * Neither rating nor score is checked or clamped here, so values such as rating 0 and score
     * -1.0 both reach the service.
     */
    suspend fun rateTask(taskId: Int, rating: Int, score: Double): Result2<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.rateTask(taskId, rating, score)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * The key is not checked for blank, so an empty string still makes the call.
     */
    suspend fun workoutSmartStart(workoutKey: String): Result2<WorkoutsPreviewResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.workoutSmartStart(workoutKey)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * The flag chooses the endpoint: true calls likeTask and false calls unLikeTask, both with the
     * same taskId.
     */
    suspend fun reverseFavorite(isFavorite: Boolean, taskId: Int): Result2<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            // Both branches yield the service's Result2<Unit>, so the if expression is itself the
            // value of the try.
            if (isFavorite) {
                taskService.likeTask(taskId)
            } else {
                taskService.unLikeTask(taskId)
            }
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * workoutCommand is a plain Int passed straight through, and nothing here limits which values
     * are sent.
     */
    suspend fun workoutStart(taskId: Int, workoutCommand: Int): Result2<TaskWorkoutResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            taskService.workoutStart(taskId, workoutCommand)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
