/*
 * Starts a given workout, reports it to an optional tracking callback, then raises the loading
 * flag. Each invoke launches a coroutine in the supplied scope. It calls workoutStart with the
 * constructor's workoutId as task id. If a callback exists, it builds a started event and a
 * completed event from the captured workout and passes them on with the returned id. Stream id and
 * workout source are read from workoutState when the coroutine reaches that step.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartWorkoutAction(
    private val scope: CoroutineScope,
    private val viewModel: WorkoutDetailViewModel,
    private val workoutId: Int,
    private val workout: Workout2,
    private val onTrackEvent: ((Int?, Int, Int?, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)?,
    private val loading: MutableState<Boolean>,
    private val workoutState: State<Workout2?>,
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine, so each call reaches workoutStart once.
        scope.launch {
            // The task id here is the workoutId constructor argument rather than workout.taskId,
            // and the same value is the callback's first argument; the started event's taskId
            // property still reads workout.taskId.
            val id = viewModel.workoutStart(
                taskId = workoutId,
                assignmentId = workout.assignmentId,
                buildToken = workout.buildToken,
            )
            // A null callback skips building both events, and the coroutine moves on to raising
            // loading.
            if (onTrackEvent != null) {
                val title = workout.title
                val workoutBodyParts = workout.workoutBodyParts.joinToString { it }
                // With the default ", " separator, equipment ["Mat"] gives "Mat" and ["Mat",
                // "Band"] gives "Mat, Band".
                val equipment = workout.equipment.joinToString { it }
                // The callback receives, in order, the task id, the training workout id, the
                // nullable id from workoutStart, the title, and then the two events. The completed
                // event uses 0 when workout.workoutId is null, while the started event keeps the
                // null.
                onTrackEvent(
                    workoutId,
                    workout.trainingWorkoutId,
                    id,
                    title,
                    TrackingEvent.WorkoutStarted(
                        properties = TrackingEvent.WorkoutStarted.Properties(
                            workoutName = title,
                            workoutId = workout.workoutId,
                            workoutType = workout.workoutType,
                            workoutBodyPart = workoutBodyParts,
                            workoutEquipment = equipment,
                            workoutLocation = workout.location ?: "",
                            workoutDuration = workout.duration ?: "",
                            workoutIntensity = workout.intensity ?: "",
                            workoutPublisher = viewModel.userName,
                            workoutTags = listOf(),
                            programId = workout.programId,
                            programName = workout.programName,
                            assignmentId = workout.assignmentId,
                            hasVideo = workout.videoUri != null,
                            isStarted = workout.isStarted,
                            taskId = workout.taskId,
                            streamId = workoutState.value?.smartSettings?.streamId,
                            workoutSource = if (workoutState.value?.isSmartWorkout == true) {
                                "Smart Workout"
                            } else {
                                "Coach Workout"
                            },
                        ),
                    ),
                    TrackingEvent.WorkoutCompleted(
                        properties = TrackingEvent.WorkoutCompleted.Properties(
                            workoutName = title,
                            workoutId = workout.workoutId ?: 0,
                            workoutType = workout.workoutType,
                            workoutBodyPart = workoutBodyParts,
                            workoutEquipment = equipment,
                            workoutLocation = workout.location ?: "",
                            workoutDuration = workout.duration ?: "",
                            workoutIntensity = workout.intensity ?: "",
                            workoutPublisher = viewModel.userName,
                            workoutTags = listOf(),
                            programId = workout.programId,
                            programName = workout.programName,
                            // The player fills these in when the workout ends
                            completedSeconds = 0,
                            completedMinutes = 0,
                            averageHeartRate = 0,
                            caloriesBurned = 0,
                        ),
                    ),
                )
            }
            // Raised only at the end of the coroutine, after the start call and any tracking, not
            // at the moment invoke is called.
            loading.value = true
        }
    }
}
