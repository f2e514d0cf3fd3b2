/*
 * Starts a workout from the detail screen, or only records the request while isLoading is set.
 * When isLoading is true, invoke just raises isSaving and returns. Otherwise it launches a
 * coroutine in the given scope. That coroutine asks the view model to start the workout and passes
 * the returned id, with prebuilt started and completed tracking events, to the optional callback.
 * It then raises smartLoading. Event fields come from the captured workout, except stream id and
 * source, which are read from workoutState when the coroutine reaches that step.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// MARK: - Action objects


internal class SaveWorkoutAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val viewModel: WorkoutDetailViewModel,
    private val workout: Workout2,
    private val onTrackEvent: ((Int?, Int, Int?, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)?,
    private val smartLoading: MutableState<Boolean>,
    private val workoutState: State<Workout2?>,
) : () -> Unit {
    override fun invoke() {
        // On this path no coroutine is launched and workoutStart is never called; only isSaving
        // changes.
        if (isLoading.value) {
            isSaving.value = true
        } else {
            scope.launch {
                // taskId is read once for workoutStart, and the callback below reads
                // workout.taskId again as its first argument.
                val taskId = workout.taskId
                // The returned id is used only as the callback's third argument and does not feed
                // any event property.
                val workoutId = viewModel.workoutStart(
                    taskId = taskId,
                    assignmentId = workout.assignmentId,
                    buildToken = workout.buildToken,
                )
                // With no callback, neither event is built and the coroutine goes straight to
                // raising smartLoading.
                if (onTrackEvent != null) {
                    val title = workout.title
                    // joinToString uses its default ", " separator, so body parts ["Legs", "Core"]
                    // become "Legs, Core", and an empty list gives an empty string; both events
                    // share this string.
                    val workoutBodyParts = workout.workoutBodyParts.joinToString { it }
                    val equipment = workout.equipment.joinToString { it }
                    // workoutSource is "Smart Workout" only when workoutState holds a workout
                    // whose isSmartWorkout is true; a null state gives "Coach Workout". The
                    // completed event turns a null workoutId into 0, while the started event
                    // passes the null through.
                    onTrackEvent(
                        workout.taskId,
                        workout.trainingWorkoutId,
                        workoutId,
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
                // Raised last on the non-loading path, only after workoutStart has returned and
                // any callback has run.
                smartLoading.value = true
            }
        }
    }
}
