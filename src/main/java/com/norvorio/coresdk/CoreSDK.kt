/*
 * Runs a guided workout session against a REST backend. Each user action becomes a PUT or DELETE
 * on /api/workouts/{id}, the returned Workout is mapped into a cached WorkoutData, and the outcome
 * is pushed as a Resource onto resultFlow instead of being returned. editSmartWorkout is the
 * shared path for most actions, and the public wrappers mostly relabel its Success with their own
 * Action and forward failures unchanged. Two background jobs share state with these calls: a
 * one-second counter started by startSmartWorkout feeds elapsedSeconds, and the block timer of
 * executeBlockAction mutes like and unlike results while it runs.
 */
package com.norvorio.coresdk

import app.mapping.PlanMapper
import app.sdk.Sdk
import app.workout.SetState
import app.workout.WorkoutData
import app.data.remote.EditSmartWorkoutPayload
import app.data.remote.Workout
import com.norvorio.coresdk.data.repository.ApiClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import resultstate.Action
import resultstate.Resource

class CoreSDK(
    private val userData: Sdk,
    client: ApiClient
) {
    private val httpClient: HttpClient = client.httpClient
    /**
     * Session state starts as STARTED; the elapsed-time counter loop in startSmartWorkout keeps
     * ticking only while the value stays STARTED.
     */
    private val _workoutStateFlow = MutableStateFlow(WorkoutState.STARTED)
    val workoutStateFlow: StateFlow<WorkoutState> = _workoutStateFlow.asStateFlow()
    /**
     * The same flow is exposed here writable, so outside code that sets any other value ends the
     * counter loop after its next tick.
     */
    val workoutState: MutableStateFlow<WorkoutState> get() = _workoutStateFlow
    /**
     * Atomic because the counter increments it on an IO coroutine while callers read it from other
     * threads.
     */
    private val elapsedSeconds = AtomicInteger(0)
    /**
     * With no replay, collectors see only results emitted after they subscribe, and emissions with
     * no subscriber are lost. DROP_OLDEST means emit never suspends; once a slow collector has 10
     * unread items, the oldest is discarded.
     */
    private val resultChannel = MutableSharedFlow<Resource<*>>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Last workout mapped from the server, replaced on every successful edit; callers only ever
     * receive copies of it.
     */
    private var workout: WorkoutData? = null
    /**
     * Timer of the running block in executeBlockAction. A second call cancels it, and like and
     * unlike stay silent while it is set.
     */
    private var job: Job? = null
    private var counterJob: Job? = null
    val resultFlow: SharedFlow<Resource<*>> = resultChannel.asSharedFlow()
    private val eventChannel = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<Any> = eventChannel.asSharedFlow()

    /**
     * Estimates calories as hours × MET × body weight in kg, falling back to 80 kg when the user
     * or weight is missing. For example, 1800 s gives 0.5 h, and with a MET of 6 and 80 kg that is
     * 0.5 × 6 × 80 = 240. A workout must already be cached, because it is dereferenced with !!.
     */
    fun calculateCalories(): Int {
        val met = workout!!.appliedMets
        val timeSpentHr = elapsedSeconds.toDouble() / 3600.0
        val weight = userData.user?.weight ?: 80.00
        return (timeSpentHr * met * weight).roundToInt()
    }

    suspend fun addSetToExercise(
        workoutId: Long,
        exerciseId: String
    ) {
        val updatedWorkout = editSmartWorkout(workoutId, Action.AddSet.name, exerciseId)
        if(updatedWorkout is Resource.Success) {
            resultChannel.emit(
                updatedWorkout.copy(action = Action.AddSet)
            )
        } else {
            resultChannel.emit(updatedWorkout)
        }
    }

    suspend fun deleteSmartWorkout(workoutId: Long) {
        try {
            // Any failure, including a missing cached workout at the !! below, is caught and
            // emitted as a Failure. The cached workout is left in place after the delete.
            val deletedWorkout = httpClient.delete("/api/workouts/$workoutId")
                .body<HttpResponse>()
            resultChannel.emit(
                Resource.Success(workout!!.copy(), Action.DeleteSmartWorkout)
            )
        } catch(e: Exception) {
            resultChannel.emit(Resource.Failure<WorkoutData>(e))
        }
    }

    /**
     * Shared request path: fills only the payload fields a caller passes, PUTs them, and maps the
     * returned workout. Errors are returned as a Failure rather than thrown or emitted, so each
     * caller decides what to push to resultFlow.
     */
    suspend fun editSmartWorkout(
        workoutId: Long,
        action: String,
        exerciseId: String? = null,
        workoutBlockId: String? = null,
        oldExerciseId: String? = null,
        newExerciseId: String? = null,
        rest: Int? = null,
        reps: Int? = null,
        seconds: Int? = null,
        resistString: String? = null,
        resistNumber: Double? = null,
        distanceNumber: Double? = null,
        speedString: String? = null,
        speedNumber: Double? = null,
        incline: Int? = null,
        bikePosition: String? = null,
        completedInt: Int? = null,
        completedSeconds: Int? = null,
        completedReps: Int? = null
    ): Resource<WorkoutData> {

        return try {
            val body = EditSmartWorkoutPayload(
                action = action,
                exerciseId = exerciseId,
                workoutBlockId = workoutBlockId,
                oldExerciseId = oldExerciseId,
                newExerciseId = newExerciseId,
                rest = rest,
                reps = reps,
                seconds = seconds,
                resistString = resistString,
                resistNumber = resistNumber,
                distanceNumber = distanceNumber,
                speedString = speedString,
                speedNumber = speedNumber,
                incline = incline,
                bikePosition = bikePosition,
                completedInt = completedInt?.let { JsonPrimitive(it) },
                completedSeconds = completedSeconds,
                caloriesBurned = completedReps
            )
    
            val updatedWorkoutNetwork = httpClient.put("/api/workouts/$workoutId") {
                setBody(body)
            }.body<Workout>()

            // Builds a map from set id to its local state so it can be handed to PlanMapper.
            // Starting a workout, or having nothing cached, passes an empty map instead. With
            // duplicate set ids, associate keeps the last one.
            val prevSetState = if(workout != null && action != Action.StartSmartWorkout.name) {
                workout!!.exerciseData.flatMap { it.sets}.associate { it.id to it._state }
            } else emptyMap()
            val updatedWorkout = PlanMapper(prevSetState).map(updatedWorkoutNetwork)
            workout = updatedWorkout

            Resource.Success(updatedWorkout.copy(), Action.EditSmartWorkout)
        } catch (e: Exception) {
            Resource.Failure(e)
        }
    }

    /**
     * Acts as a toggle: while a block timer job exists, a call only cancels it and returns. The
     * job is cleared once the timer ends, so a call during the rest phase starts a new run instead
     * of stopping this one.
     */
    suspend fun executeBlockAction(workoutId: Long, workoutBlockId: String) {
        val currentJob = job
        if(currentJob != null) {
            currentJob.cancel()
            job = null
            return
        }
        // Becomes true only when both the timer and the rest delay finish; it decides whether the
        // finally block saves the set or just re-emits the cached workout.
        val hasCancelled = AtomicBoolean(false)
        var timerStartedAt: Long? = null
        var restStartedAt: Long? = null
        val currentWorkout = workout ?: throw Exception("No Workout Selected")
        // Runs outside the try, so an unknown block id makes first throw NoSuchElementException
        // and nothing is emitted.
        val set = currentWorkout.exerciseData.flatMap { it.sets }.first { it.id == workoutBlockId }
        try {
            if (set.durationSeconds != null) {
                coroutineScope {
                    job = launch(Dispatchers.IO) {
                        timerStartedAt = System.currentTimeMillis()
                        delay((set.durationSeconds ?: 0) * 1000L)
                    }
                    // After join, a cancelled job means another call stopped the timer; rethrowing
                    // skips the rest phase and lands in the catch.
                    job?.let { it.join(); if (it.isCancelled) throw CancellationException() }
                    job = null
                }
            }
            if (set.rest != null) {
                coroutineScope {
                    restStartedAt = System.currentTimeMillis()
                    delay((set.rest ?: 0) * 1000L)
                }
            }
            // Not reached when cancelled, so a stopped block is not saved.
            hasCancelled.getAndSet(true)
        } catch (_: CancellationException) {
            job?.cancel()
            job = null
        } finally {
            if(hasCancelled.get()) {
                // NonCancellable so the block is still saved while the caller is being cancelled
                withContext(NonCancellable) {
                    // Time spent is measured from the timer start to the start of rest, or to now
                    // if there was no rest. For example, a start at 10 000 ms and rest at 55 400
                    // ms give 45 s, since integer division truncates. With no timer, it falls back
                    // to the set's planned duration.
                    val endedAt = restStartedAt ?: System.currentTimeMillis()
                    val spentSeconds = timerStartedAt?.let { ((endedAt - it) / 1000).toInt() }
                    val response = editSmartWorkout(
                        workoutId,
                        Action.UpdateSet.name,
                        workoutBlockId = workoutBlockId,
                        seconds = spentSeconds ?: set.durationSeconds?.toInt()
                    )
                    if (response is Resource.Success) {
                        resultChannel.emit(response.copy(action = Action.ExecuteBlock(workoutBlockId)))
                    } else {
                        resultChannel.emit(response)
                    }
                }
            } else {
                // Cancelled or stopped: emits the unchanged cached workout so the UI can leave the
                // block.
                resultChannel.emit(Resource.Success(workout!!.copy(), Action.ExecuteBlock(workoutBlockId)))
            }
        }
    }

    suspend fun finishSmartWorkout(workoutId: Long) {
        resultChannel.emit(Resource.Loading<WorkoutData>(true))
        // calculateCalories runs before the request and needs a cached workout.
        val response = editSmartWorkout(workoutId, Action.FinishSmartWorkout.name, completedSeconds = elapsedSeconds.get(), completedReps = calculateCalories())
        if (response is Resource.Success) {
            resultChannel.emit(response.copy(action = Action.FinishSmartWorkout))
        } else {
            resultChannel.emit(response)
        }
        resultChannel.emit(Resource.Loading<WorkoutData>(false))
    }

    suspend fun likeExercise(workoutId: Long, exerciseBlockId: String) {
        // The block id goes in the exerciseId slot. On success the cache is updated either way,
        // but nothing is emitted while a block timer is running.
        val updatedWorkout = editSmartWorkout(workoutId, Action.LikeExercise.name, exerciseBlockId)
        if(updatedWorkout is Resource.Success) {
            if(job != null) return
            resultChannel.emit(
                updatedWorkout.copy(action = Action.LikeExercise)
            )
        } else {
            resultChannel.emit(updatedWorkout)
        }
    }

    suspend fun removeSet(workoutId: Long, exerciseId: String) {
        // The id is sent as workoutBlockId, not exerciseId.
        val updatedWorkout = editSmartWorkout(workoutId, Action.RemoveSet.name, workoutBlockId = exerciseId)
        if(updatedWorkout is Resource.Success) {
            resultChannel.emit(
                updatedWorkout.copy(action = Action.RemoveSet)
            )
        } else {
            resultChannel.emit(updatedWorkout)
        }
    }

    suspend fun replaceExercise(workoutId: Long, oldExerciseId: String, newExerciseId: String) {
        val updatedWorkout = editSmartWorkout(workoutId, Action.ReplaceExercise.name, oldExerciseId = oldExerciseId, newExerciseId = newExerciseId)
        if(updatedWorkout is Resource.Success) {
            resultChannel.emit(
                updatedWorkout.copy(action = Action.ReplaceExercise)
            )
        } else {
            resultChannel.emit(updatedWorkout)
        }
    }

    suspend fun startSmartWorkout(workoutId: Long) {
        resultChannel.emit(Resource.Loading<WorkoutData>(true))
        // StartSmartWorkout makes editSmartWorkout drop all previous set states.
        val response = editSmartWorkout(workoutId, Action.StartSmartWorkout.name)
        if (response is Resource.Success) {
            // Resumes from the server's completed seconds, or 0 when it has none.
            elapsedSeconds.set(response.data?.completedSeconds ?: 0)
            // Counts the workout time while it is running
            counterJob?.cancel()
            // Runs in its own SupervisorJob scope, so it outlives the caller's coroutine. The
            // previous counter is cancelled first so only one counter increments at a time.
            counterJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                while (_workoutStateFlow.value == WorkoutState.STARTED) {
                    delay(1000)
                    elapsedSeconds.incrementAndGet()
                }
            }
            _workoutStateFlow.value = WorkoutState.STARTED
            resultChannel.emit(response.copy(action = Action.StartSmartWorkout))
        } else {
            resultChannel.emit(response)
        }
        resultChannel.emit(Resource.Loading<WorkoutData>(false))
    }


    /**
     * Sends UpdateSet with an explicit JsonNull for completedInt, a value editSmartWorkout cannot
     * produce. The result or Failure is emitted directly rather than returned.
     */
    suspend fun undoLog(workoutId: Long, exerciseId: String) {
        resultChannel.emit(
            try {
                val body = EditSmartWorkoutPayload(
                    action = Action.UpdateSet.name,
                    exerciseId = null,
                    workoutBlockId = exerciseId,
                    oldExerciseId = null,
                    newExerciseId = null,
                    rest = null,
                    reps = null,
                    seconds = null,
                    resistString = null,
                    resistNumber = null,
                    distanceNumber = null,
                    speedString = null,
                    speedNumber = null,
                    incline = null,
                    bikePosition = null,
                    completedInt = JsonNull,
                    completedSeconds = null,
                    caloriesBurned = null
                )

                val updatedWorkoutNetwork = httpClient.put("/api/workouts/$workoutId") {
                    setBody(body)
                }.body<Workout>()

                // The undone set goes back to its initial state
                val prevSetState = workout?.exerciseData?.flatMap { exerciseData ->
                    exerciseData.sets.map { it.id to (if(it.id == exerciseId) SetState.NotStarted.INSTANCE else it._state) }
                }.orEmpty().toMap()
                val updatedWorkout = PlanMapper(prevSetState).map(updatedWorkoutNetwork)
                workout = updatedWorkout
                Resource.Success(updatedWorkout.copy(), Action.UpdateSet)
            } catch (e: Exception) {
                Resource.Failure(e)
            }
        )
    }

    suspend fun unlikeExercise(workoutId: Long, exerciseBlockId: String) {
        val updatedWorkout = editSmartWorkout(workoutId, Action.UnlikeExercise.name, exerciseBlockId)
        if(updatedWorkout is Resource.Success) {
            // Like likeExercise, success is suppressed while a block timer job exists.
            if(job != null) return
            resultChannel.emit(
                updatedWorkout.copy(action = Action.UnlikeExercise)
            )
        } else {
            resultChannel.emit(updatedWorkout)
        }
    }

    suspend fun updateSet(
        workoutId: Long,
        workoutBlockId: String,
        reps: Int?,
        seconds: Int?,
        resistString: String?,
        resistNumber: Double?,
        distanceNumber: Double?,
        speedString: String?,
        speedNumber: Double?,
        incline: Int?,
        bikePosition: String?,
        completedInt: Int?
    ) {
        // Loading(true) and Loading(false) bracket the request, so collectors can show progress.
        // Null arguments are left out of the payload, and completedInt is wrapped as a JSON number
        // by editSmartWorkout.
        resultChannel.emit(Resource.Loading<WorkoutData>(true))
        val response = editSmartWorkout(
            workoutId,
            action = Action.UpdateSet.name,
            workoutBlockId = workoutBlockId,
            reps = reps,
            seconds = seconds,
            resistString = resistString,
            resistNumber = resistNumber,
            distanceNumber = distanceNumber,
            speedString = speedString,
            speedNumber = speedNumber,
            incline = incline,
            bikePosition = bikePosition,
            completedInt = completedInt
        )
        if (response is Resource.Success) {
            resultChannel.emit(response.copy(action = Action.UpdateSet))
        } else {
            resultChannel.emit(response)
        }
        resultChannel.emit(Resource.Loading<WorkoutData>(false))
    }

}
