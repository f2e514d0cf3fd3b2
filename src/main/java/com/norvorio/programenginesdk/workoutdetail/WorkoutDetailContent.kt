/*
 * Renders the detail screen for the workout held in observed state, or nothing while that state is
 * null. Each action raised by WorkoutDetailView is routed to the view model, to a callback from
 * the caller, or to one of the mutable flags the caller owns. The caller builds the class once
 * with its state holders and then calls it like a composable function. While rendering, it also
 * writes a localized message into the shared title holder and may show an error dialog that is
 * driven by the showError flag.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.workout2.WorkoutExercise
import app.workout2.Workout2
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import com.norvorio.programenginesdk.theme.localProgramSdkTheme
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WorkoutDetailContent(
    private val workoutState: State<Workout2?>,
    private val title: Ref.ObjectRef<String>,
    private val modifier: Modifier,
    private val isDeletable: Boolean,
    private val onDismiss: () -> Unit,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: WorkoutDetailViewModel,
    private val position: Int,
    private val showError: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showSheet: MutableState<Boolean>,
    private val onEditExercise: (Int, Int, Int, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit,
    private val onAddExercise: (Int, Int, Int, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit,
    private val onSelectExercise: ((WorkoutExercise) -> Unit)?,
    private val selectedExercise: State<WorkoutExercise?>,
    private val sheetState: ModalBottomSheetState,
    private val selectedIndex: State<Int>,
) {
    /**
     * The invoke operator lets a composable caller render an instance directly, as content(), and
     * each recomposition rereads the observed states.
     */
    @Composable
    operator fun invoke() {
        // With no workout loaded, the function returns before the theme is applied, so neither the
        // detail view nor the error dialog appears.
        val workout = workoutState.value ?: return
        localProgramSdkTheme {
            // Ref.ObjectRef is a plain holder, so this write does not trigger recomposition. The
            // caller only sees the latest localized delete-failed text when it next reads
            // title.element.
            title.element = localizedString(localSdkStrings, LocalizationKey.DeleteFailedErrorMessage)
            // Deletion needs both a repeating workout and caller permission: a workout with
            // isNoRepeating true is never deletable. Favorites are off when the session config is
            // null. The add-activity entry is hidden for position 0 even when sections are
            // enabled.
            WorkoutDetailView(
                modifier = modifier,
                onDismiss = onDismiss,
                workout = workout,
                isDeletable = !workout.isNoRepeating && isDeletable,
                onClick = {
                    viewModel.onWorkoutClicked()
                },
                onInfoClick = {
                    viewModel.onInfoClick(
                        data = workout,
                        workoutState = workoutState
                    ) {
                        // The view model hands back the exercise to replace. Its equipment,
                        // program and workout ids and its name are forwarded with the
                        // ReplaceExercise tracking pair.
                        onEditExercise.invoke(
                            it.equipmentId,
                            it.programId,
                            it.programWorkoutId,
                            it.exerciseName,
                            TrackingEvent.WorkoutStarted.ReplaceExercise,
                            TrackingEvent.WorkoutCompleted.ReplaceExercise
                        )
                    }
                },
                onRemove = {
                    viewModel.onRemoveButtonClicked {
                        // The view model decides when to run this lambda, and running it hides the
                        // sheet through the caller's showSheet flag.
                        showSheet.value = false
                    }
                },
                onAddActivity = {
                    onAddExercise.invoke(
                        TrackingEvent.AddExercise.EntryPoint.WorkoutDetailBottomSheet,
                        TrackingScreen.ExerciseAdder.ContextValue.Workout,
                        position,
                        "",
                        TrackingEvent.WorkoutStarted.AddExerciseBW,
                        TrackingEvent.WorkoutCompleted.AddExerciseBW
                    )
                },
                onSelectExercise = {
                    if (null != it) {
                        // Only a non-null selection is forwarded and tracked as a preview screen.
                        // The result state below is assigned in every case, so a null selection
                        // clears it.
                        onSelectExercise?.invoke(it)
                        viewModel.trackScreen(TrackingScreen.ExercisePreview)
                    }
                    viewModel.mutableResult.value = it
                },
                selectedWorkout = selectedExercise.value,
                showSheet = showDialog,
                onCustomizeClick = {
                    viewModel.trackEvent(TrackingEvent.WorkoutCustomizeStarted)
                    scope.launch {
                        // show() suspends until the sheet is displayed, which is why it runs in
                        // the launched coroutine. The customizer screen is therefore tracked only
                        // after show() returns.
                        sheetState.show()
                        viewModel.trackScreen(
                            TrackingScreen.WorkoutCustomizer
                        )
                    }
                },
                onFavoriteButtonClicked = {
                    viewModel.reverseFavorite(
                        workoutState.value?.taskId,
                        workoutState.value?.isLiked
                    )
                },
                screenStart = {
                    viewModel.trackScreen(TrackingScreen.WorkoutSummary)
                },
                enableFavorite = viewModel.userSession.config?.isFavoriteEnabled ?: false,
                showAddActivity = viewModel.userSession.config?.isUsingSections == true
                        && position != 0,
                onRequestReplacementClicked = viewModel::onRequestReplacementClicked,
                onReplacementQuestionnaireOpen = {viewModel.onReplacementQuestionnaireOpen()},
                onReplacementQuestionnaireClose = {viewModel.onReplacementQuestionnaireClose()},
            )

            // The dialog stays on screen while showError is true. Dismissing it and confirming it
            // both reset the flag.
            if (showError.value) {
                // The question shows a 1-based set number built from the 0-based selectedIndex, so
                // an index of 0 appears as "1?".
                AlertDialog(
                    onDismissRequest = { showError.value = false },
                    buttons = {
                        Button(onClick = {
                            showError.value = false
                            viewModel.sendMessage(workoutState.value?.let {
                                // The error message is built only when a workout is present, with
                                // the workout title as its subtitle. With no workout, sendMessage
                                // receives null.
                                UiMessage.ShowErrorMessage(
                                    title = null, subtitle = workoutState.value?.title
                                )
                            })
                        }) {
                            // The dialog strings come from the SDK string table rather than the
                            // localization-key lookup used for the title.
                            Text(text = localSdkStrings.confirmLabel)
                        }
                    },
                    title = {
                        Text(text = localSdkStrings.warningLabel)
                    },
                    text = {
                        Text(text = "${localSdkStrings.setCompleted}: ${selectedIndex.value + 1}?")
                    },
                    shape = RoundedCornerShape(8),
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true
                    )
                )
            }
        }
    }
}
