/*
 * Renders the confirm and cancel buttons of a repeat-workout dialog, stacked and centered in a
 * column. Confirm hides the dialog at once, then, in the caller's coroutine scope, starts a
 * workout session through the view model, reports it through the optional onTrackEvent callback
 * with started and completed event payloads, and only then sets isConfirmed to true. Cancel clears
 * both flags without starting a session. dialogVisible and isConfirmed belong to the caller, which
 * watches them to react to the user's choice.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingEvent.WorkoutCompleted
import com.norvorio.programenginesdk.data.model.local.TrackingEvent.WorkoutStarted
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.WorkoutItem
import styles.onPrimaryColor
import styles.onSecondaryColor
import styles.primaryColor
import styles.secondaryColor

@Composable
internal fun WorkoutDetailRepeatDialogButtons(
    dialogVisible: MutableState<Boolean>,
    isConfirmed: MutableState<Boolean>,
    scope: CoroutineScope,
    viewModel: WorkoutDetailViewModel,
    workout: WorkoutItem,
    onTrackEvent: ((
        workoutId: Int?,
        workoutType: Int,
        workoutSessionId: Int?,
        starageWorkoutId: String?,
        workoutStartedEvent: TrackingEvent.WorkoutStarted,
        workoutCompletedEvent: TrackingEvent.WorkoutCompleted
    ) -> Unit)?,
    workoutState: State<WorkoutItem?>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same localized string is used for the visible label and the accessibility label, so
        // the two always match.
        val confirmText = localSdkStrings.localizedString(LocalizationKey.AdaRepeatDialogConfirm)
        Button(
            onClick = {
                dialogVisible.value = false
                scope.launch {
                    val workoutId = workout.workoutId
                    val userProgramId = workout.userProgramId
                    // The session id returned here becomes the third argument to onTrackEvent, so
                    // tracking happens only after this call has returned.
                    val workoutSessionId = viewModel.workoutStart(
                        workoutId = workoutId,
                        userId = workout.userId,
                        userProgramId = userProgramId
                    )

                    // With a safe call, Kotlin skips argument evaluation when onTrackEvent is
                    // null, so neither event object is built then. Nullable text fields fall back
                    // to an empty string, and lists are joined with the default ", " separator, so
                    // ["Legs", "Core"] becomes "Legs, Core". isFreeWorkout is true whenever
                    // freeWorkout is non-null. workoutStyle and workoutTypeText read workoutState
                    // when the coroutine runs rather than reading the workout parameter; a null
                    // state gives "Coach Workout".
                    onTrackEvent?.invoke(
                        workout.workoutId,
                        workout.workoutType,
                        workoutSessionId,
                        workout.storageWorkoutId,
                        WorkoutStarted(
                            properties = WorkoutStarted.WorkoutStartedProperties(
                                workoutId = workout.storageWorkoutId,
                                programId = workout.programId,
                                userProgramId = workout.workoutName,
                                exerciseList = workout.muscleGroups.joinToString { it },
                                stages = workout.stages.joinToString { it },
                                workoutCurrent = workout.currentWorkout ?: "",
                                workoutDuration = workout.duration ?: "",
                                trainerName = workout.trainerName ?: "",
                                userName = viewModel.userName,
                                equipmentList = emptyList(),
                                injuries = workout.injuries,
                                comments = workout.comments,
                                userId = workout.userId,
                                isFreeWorkout = workout.freeWorkout != null,
                                isTrialWorkout = workout.isTrialWorkout,
                                workoutType = workout.workoutId,
                                workoutStyle = workoutState.value?.taskWorkout?.workoutStyle,
                                workoutTypeText = if (workoutState.value?.isSmartWorkout == true) "Smart Workout" else "Coach Workout"
                            )
                        ),
                        WorkoutCompleted(
                            properties = WorkoutCompleted.WorkoutCompletedProperties(
                                workoutId = workout.storageWorkoutId,
                                userId = workout.userId,
                                workoutDuration = workout.workoutName,
                                topMuscleGroup = workout.muscleGroups.joinToString { it },
                                stages = workout.stages.joinToString { it },
                                workoutCurrent = workout.currentWorkout ?: "",
                                workoutDurationPlanned = workout.duration ?: "",
                                trainerName = workout.trainerName ?: "",
                                userName = viewModel.userName,
                                equipmentList = emptyList(),
                                injuries = workout.injuries,
                                comments = workout.comments,
                            )
                        )
                    )
                    // This is set last, so observers see true only after workoutStart and tracking
                    // have finished. If either throws, the flag is never set, even though the
                    // dialog is already hidden.
                    isConfirmed.value = true
                }
            },
            modifier = Modifier.widthIn(min = 160.dp).semantics {
                // This gives accessibility services the localized click label; no action lambda is
                // passed here.
                onClick(label = confirmText, action = null)
            },
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = onPrimaryColor),
        ) {
            Text(text = confirmText)
        }

        val cancelText = localSdkStrings.localizedString(LocalizationKey.AdaRepeatDialogCancel)
        // Cancel sets isConfirmed to false and never calls workoutStart or onTrackEvent.
        Button(
            onClick = {
                isConfirmed.value = false
                dialogVisible.value = false
            },
            modifier = Modifier.widthIn(min = 160.dp).semantics {
                // Cancel gets the same accessibility labelling as confirm, using its own localized
                // text.
                onClick(label = cancelText, action = null)
            },
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = secondaryColor, contentColor = onSecondaryColor),
        ) {
            Text(text = cancelText)
        }

        // The spacer is a column child, so the 8.dp from spacedBy is added before it, leaving
        // 24.dp below the cancel button.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
