/*
 * Maps each TaskService call onto one HTTP request and decodes the reply into the matching
 * response type. Task operations go to /pe/tasks/{id}, and that one path serves several methods:
 * getTask and getTaskWorkout send the same GET and differ only in the include query value and the
 * decoded type, while rateTask, toggleTaskComplete, toggleWorkoutCompleteManually and workoutStart
 * all PATCH it with different bodies. Likes go to /pe/likes/Task/{id}, with POST to add and DELETE
 * to remove. The class holds only the two clients, so it keeps no state of its own between calls.
 */
package com.norvorio.programenginesdk.data.repository

import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import com.norvorio.programenginesdk.data.model.remote.CreateTaskWorkoutRequest
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import data.model.remote2.CompleteWorkoutRequest
import data.model.remote2.RateTaskRequest
import data.model.remote2.TaskToggleRequest
import data.model.remote2.WorkoutSmartStartRequest
import data.model.remote2.WorkoutStartRequest
import app.services.TaskService

/**
 * Every call is wrapped so that any Exception, whether from the network, the server or body
 * decoding, comes back as Result2.Failure and is never thrown to the caller. Calls under /pe/
 * go through peClient and calls under /api/ go through apiClient.
 */
internal class TaskServiceImpl(client: ApiClient) : TaskService {
    /**
     * Both clients are read from the ApiClient once, at construction, and the same instances are
     * used for every later call.
     */
    private val peClient = client.sebHttpClient
    private val apiClient = client.muuvHttpClient

    /**
     * Posts to the collection path with its trailing slash, so no task id is involved, and decodes
     * the created task workout.
     */
    override suspend fun createTaskWorkout(workout: CreateTaskWorkoutRequest?): Result2<TaskWorkoutResponse> {
        return try {
            val response: TaskWorkoutResponse = peClient.post("/pe/tasks/") {
                setBody(workout)
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * Sends the same POST with the same body as getWorkoutPreview; the only difference is that the
     * reply is decoded as TaskWorkoutResponse, not WorkoutsPreviewResponse.
     */
    override suspend fun createWorkout(workout: TaskWorkoutResponse.WorkoutSettings?): Result2<TaskWorkoutResponse> {
        return try {
            val response: TaskWorkoutResponse = apiClient.post("/api/workouts/preview") {
                setBody(workout)
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun deleteTask(taskId: Int): Result2<Unit> {
        return try {
            val response = peClient.delete("/pe/tasks/$taskId")
            // Reading the body as Unit consumes the response inside the try, so a failure while
            // reading it becomes Result2.Failure and not a Success.
            response.body<Unit>()
            Result2.Success(Unit)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * For taskId 42 the request goes to /pe/tasks/42?include=action_obj-program_name, and the
     * reply is decoded as the full task.
     */
    override suspend fun getTask(taskId: Int): Result2<TaskFullResponse> {
        return try {
            val response: TaskFullResponse = peClient.get("/pe/tasks/$taskId") {
                url {
                    parameters.append("include", "action_obj-program_name")
                }
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * Same path as getTask, but the include value asks for alternate workouts and the reply is
     * decoded as TaskWorkoutResponse, the same shape that workoutStart returns.
     */
    override suspend fun getTaskWorkout(taskId: Int): Result2<TaskWorkoutResponse> {
        return try {
            val response: TaskWorkoutResponse = peClient.get("/pe/tasks/$taskId") {
                url {
                    parameters.append("include", "action_obj-alternate_workouts")
                }
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * A plain GET with no query parameters, sent through the /api/ client, where the id is a
     * workout id and not a task id.
     */
    override suspend fun getWorkout(workoutId: Int): Result2<WorkoutsPreviewResponse> {
        return try {
            val response: WorkoutsPreviewResponse = apiClient.get("/api/workouts/$workoutId").body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun getWorkoutPreview(workout: TaskWorkoutResponse.WorkoutSettings?): Result2<WorkoutsPreviewResponse> {
        return try {
            val response: WorkoutsPreviewResponse = apiClient.post("/api/workouts/preview") {
                setBody(workout)
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * The Task segment is a fixed literal, so only the id varies; unLikeTask sends DELETE to the
     * same path.
     */
    override suspend fun likeTask(taskId: Int): Result2<Unit> {
        return try {
            peClient.post("/pe/likes/Task/$taskId").body<Unit>()
            Result2.Success(Unit)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * Both values go into RateTaskRequest in this order without any range check here, so any
     * limits are left to the server.
     */
    override suspend fun rateTask(taskId: Int, stressLevel: Int, feedbackScore: Double): Result2<Unit> {
        return try {
            val response = peClient.patch("/pe/tasks/$taskId") {
                setBody(
                    RateTaskRequest(
                        stressLevel,
                        feedbackScore
                    )
                )
            }
            response.body<Unit>()
            Result2.Success(Unit)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * The response body is not read, and Success always carries true, so callers learn the outcome
     * only from Success versus Failure.
     */
    override suspend fun toggleTaskComplete(
        taskId: Int,
        taskStatus: TaskToggleRequest?
    ): Result2<Boolean> {
        return try {
            peClient.patch("/pe/tasks/$taskId") {
                setBody(taskStatus)
            }
            Result2.Success(true)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * The include parameter asks for action_obj, so the updated task comes back and is decoded.
     */
    override suspend fun toggleWorkoutCompleteManually(
        taskId: Int,
        isCompleted: Boolean,
        workoutId: Int
    ): Result2<TaskWorkoutResponse> {
        return try {
            val response: TaskWorkoutResponse = peClient.patch("/pe/tasks/$taskId") {
                url {
                    parameters.append("include", "action_obj")
                }
                // The same isCompleted value fills both of the last two constructor arguments.
                setBody(CompleteWorkoutRequest(workoutId, isCompleted, isCompleted))
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun unLikeTask(taskId: Int): Result2<Unit> {
        return try {
            peClient.delete("/pe/likes/Task/$taskId").body<Unit>()
            Result2.Success(Unit)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * The start string is wrapped in WorkoutSmartStartRequest and posted to the /api/ workouts
     * collection, and the reply is decoded as a workout preview.
     */
    override suspend fun workoutSmartStart(start: String): Result2<WorkoutsPreviewResponse> {
        return try {
            val response: WorkoutsPreviewResponse = apiClient.post("/api/workouts/") {
                setBody(
                    WorkoutSmartStartRequest(
                        start
                    )
                )
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    /**
     * PATCHes the task with only the preset id and uses the same include value as getTaskWorkout,
     * so the reply can be read as the same TaskWorkoutResponse.
     */
    override suspend fun workoutStart(taskId: Int, presetId: Int): Result2<TaskWorkoutResponse> {
        return try {
            val response: TaskWorkoutResponse = peClient.patch("/pe/tasks/$taskId") {
                url {
                    parameters.append("include", "action_obj-alternate_workouts")
                }
                setBody(
                    WorkoutStartRequest(
                        presetId
                    )
                )
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }
}
