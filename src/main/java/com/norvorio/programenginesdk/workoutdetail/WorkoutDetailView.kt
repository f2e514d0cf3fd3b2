/*
 * Drives the workout detail screen from WorkoutDetailViewModel's LiveData: the workout, the
 * selected exercise, loading, deleted and error. Loading starts on entry and again after a start.
 * Deletion or a not-found error closes the screen through onScreenDismiss, passing true only for
 * deletion. Picking an exercise or the customize action shows one modal sheet. The main button
 * either closes the screen or hands a start to StartWorkoutAction along with the caller callback
 * that fits the workout's state.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.workout2.WorkoutExercise
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import com.norvorio.programenginesdk.data.repository.NotFoundException
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.buttons.CompleteButton
import kotlinx.coroutines.launch

/**
 * Workout detail screen for one workout task: loads it, lists its exercises and alternatives,
 * customizes it (the customizer in its bottom sheet) and starts it. A started workout is resumed
 * through onSingleModuleClick; isHidden lets a completed workout be repeated, else its button closes
 * the screen through onSwipeUpSuggestClick.
 */
@Composable
fun WorkoutDetailView(
    workoutId: Int,
    isHidden: Boolean,
    onClick: ((Int?, Int, Int?, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)?,
    onSingleModuleClick: ((Int, Int, Int?, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)?,
    addToCalendarCallback: ((WorkoutExercise) -> Unit)?,
    onScreenDismiss: (Boolean) -> Unit,
    onSwipeUpSuggestClick: () -> Unit,
) {
    val viewModel = viewModel<WorkoutDetailViewModel>()
    val workoutState = viewModel.mutableWorkout.observeAsState()
    val selectedExercise = viewModel.mutableResult.observeAsState()
    val isLoading = viewModel.loading.observeAsState(false)
    // Set by the start action to ask for a fresh read, and checked and cleared during composition
    // below.
    val reload = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // Re-runs whenever workoutId changes. loadWorkout only launches its job and returns, so screen
    // tracking runs right away, before the workout arrives.
    LaunchedEffect(workoutId) {
        viewModel.loadWorkout(workoutId)
        TrackWorkoutDetailScreen(viewModel).invoke()
    }
    // A start raises the flag once it is sent, so the workout is read again with its new state
    if (reload.value) {
        // Cleared before loading, so the recomposition caused by this write finds false and does
        // not load again.
        reload.value = false
        viewModel.loadWorkout(workoutId)
    }
    val deleted = viewModel.deleted.observeAsState()
    // Keyed on the value, so the dismiss fires once when deleted turns true and not again on later
    // recompositions.
    LaunchedEffect(deleted.value) {
        if (deleted.value == true) onScreenDismiss(true)
    }
    val error = viewModel.errorState.observeAsState().value
    LaunchedEffect(error) {
        // Other errors leave the screen open. Only a not-found workout closes it, reporting false
        // because nothing was deleted.
        if (error is NotFoundException) onScreenDismiss(false)
    }

    // With the half-expanded stop skipped, show opens the sheet fully.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The selected exercise opens in the sheet; closing the sheet clears the selection
    LaunchedEffect(selectedExercise.value) {
        // The key changes with each new pick, so the sheet opens every time. Because a dismiss
        // clears the selection, picking the same exercise again still changes the key.
        if (selectedExercise.value != null) sheetState.show()
    }
    LaunchedEffect(sheetState) {
        // The sheet state is remembered, so this collector starts once and sees every visibility
        // change, including swipe-down dismissals.
        snapshotFlow { sheetState.isVisible }.collect(DismissCollector(viewModel))
    }

    // Nothing is drawn until the first workout arrives. The effects above must stay before this
    // return so that loading, dismissal and sheet handling keep working while the workout is null.
    val workout = workoutState.value ?: return
    SdkTheme {
        ModalBottomSheetLayout(
            // The selected exercise, else (a workout not started) the customizer; called from a lambda,
            // as the class's composable invoke is not the function type's
            sheetContent = {
                WorkoutDetailSheetContent(
                    viewModel, 0, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
                    selectedExercise, workoutState, scope, sheetState
                ).invoke(this)
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                WorkoutDetailHeader(workout)
                // As the older screen (WorkoutDetail) shows a workout in preview: the legacy header,
                // then the exercises by block
                WorkoutHeaderLegacy(Modifier.padding(16.dp, 8.dp), workout)
                Text(
                    text = localizedString(SdkStrings, LocalizationKey.WorkoutPreview),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.h6
                )
                WorkoutPreview(Modifier.padding(horizontal = 16.dp), workout, true) { exercise ->
                    viewModel.trackScreen(TrackingScreen.ExercisePreview)
                    // Setting the selection is what opens the sheet, through the effect keyed on
                    // selectedExercise.
                    viewModel.mutableResult.value = exercise
                }
                // A completed workout offers no alternatives.
                if (workout.alternativeWorkouts.isNotEmpty() && !workout.isComplete) {
                    // The list is lazy, so it gets a bounded height inside this scrolling column
                    Box(modifier = Modifier.heightIn(max = 480.dp)) {
                        AlternativeWorkoutsList(
                            workout.alternativeWorkouts, scope, scrollState, SelectAlternativeWorkoutAction(viewModel)
                        )
                    }
                }
                // Matches the button text below: a completed workout that is not hidden closes the
                // screen, and every other case starts through StartWorkoutAction. A workout not
                // yet started gets onClick as is. A started one gets onSingleModuleClick wrapped
                // to replace a null task id with workoutId, so null and 42 resume task 42. A null
                // callback is passed on as null.
                val onButtonClick: () -> Unit = when {
                    workout.isComplete && !isHidden -> onSwipeUpSuggestClick
                    else -> StartWorkoutAction(
                        scope, viewModel, workoutId, workout,
                        if (!workout.isStarted) onClick else onSingleModuleClick?.let { resume ->
                            { taskId, position, smartId, title, started, completed ->
                                resume(taskId ?: workoutId, position, smartId, title, started, completed)
                            }
                        },
                        reload, workoutState
                    )
                }
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // As the first commit's screen draws it: the customize action beside the button, hidden
                    // for a workout that can't be edited, disabled once done; it opens the customizer sheet
                    if (!workout.isNoEditing) {
                        // The event is tracked at once, but the screen is tracked only after show
                        // returns, which waits for the sheet's opening animation.
                        IconButton(
                            onClick = {
                                viewModel.trackEvent(TrackingEvent.WorkoutCustomizeStarted)
                                scope.launch {
                                    sheetState.show()
                                    viewModel.trackScreen(TrackingScreen.WorkoutCustomizer)
                                }
                            },
                            modifier = Modifier.padding(end = 8.dp),
                            enabled = !workout.isComplete
                        ) {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = localizedString(SdkStrings, LocalizationKey.AdaCustomizeWorkout)
                            )
                        }
                    }
                    // The label follows the same cases as the click action: buttonText until
                    // complete, buttonTextAlt for a hidden completed workout, and buttonTextClose
                    // otherwise. The last two arguments are the inverted loading flag and the flag
                    // itself, so both follow the view model's loading state.
                    CompleteButton(
                        Modifier.weight(1f),
                        when {
                            !workout.isComplete -> workout.buttonText
                            isHidden -> workout.buttonTextAlt
                            else -> workout.buttonTextClose
                        },
                        workout.isComplete,
                        onButtonClick,
                        !isLoading.value,
                        isLoading.value
                    )
                }
            }
        }
    }
}
