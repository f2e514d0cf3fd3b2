/*
 * Shows one workout, loaded by id through a Hilt view model, and reports its loading, completion,
 * errors and navigation to optional caller callbacks. WorkoutDetail observes the view model's
 * LiveData and turns each value into side effects or screen state, then draws WorkoutDetailView
 * inside a modal bottom sheet layout. Selecting an exercise opens the sheet. Hiding the sheet in
 * any way clears the selection, so the selected exercise and the sheet's visibility stay in step.
 * WorkoutDetailView takes no view model: it draws the header, then either a summary or a preview,
 * then alternatives and a bottom action row, and reports taps only through its lambdas.
 */
package com.norvorio.programenginesdk.workoutdetail

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.repository.NotFoundException
import com.norvorio.programenginesdk.theme.LocalLocalizations
import com.norvorio.programenginesdk.theme.LocalThemeColors
import com.norvorio.programenginesdk.theme.ProgramEngineTheme
import com.norvorio.programenginesdk.theme.getLocalizedString
import com.norvorio.programenginesdk.theme.getThemeColor
import com.norvorio.programenginesdk.uicomponents.buttons.CompleteButton
import com.norvorio.programenginesdk.utils.SdkErrorHandler
import errors.ErrorHandler
import kotlinx.coroutines.launch
import model.Exercise
import app.workout2.WorkoutExercise
import typography.sectionTitle

/**
 * Start and complete callbacks go to the view model's startWorkout and completeWorkout, not
 * straight to the view. If a caller supplies showLoading, it works as a reload flag.
 */
@Composable
fun WorkoutDetail(
    modifier: Modifier = Modifier,
    workoutId: Int,
    isPreview: Boolean = true,
    onStart: ((Int, Int, Int, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)? = null,
    onComplete: ((Int, Int, Int, String, TrackingEvent.WorkoutStarted, TrackingEvent.WorkoutCompleted) -> Unit)? = null,
    onWorkoutLoaded: ((Exercise) -> Unit)? = null,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onCompletedChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    showLoading: MutableState<Boolean>? = null,
    trackingTitle: String? = null,
    onBack: (() -> Unit)? = null,
    sdkHandler: ErrorHandler? = SdkErrorHandler()
) {
    // The view model comes from the nearest ViewModelStoreOwner, so its state outlives
    // recompositions of this function.
    val viewModel: WorkoutDetailViewModel = hiltViewModel()

    val workout = viewModel.workout.observeAsState()
    val selectedExercise = viewModel.selectedExercise.observeAsState()
    val showAlertDialog = remember { mutableStateOf(false) }
    val showSelectVideoScreen = remember { mutableStateOf(false) }
    // Until selectedIndex first emits, the index reads as 0, so tapping alternative 0 before then
    // does nothing.
    val selectedIndex = viewModel.selectedIndex.observeAsState(0)
    // The view gets this state object itself. It stays false until completed emits, and after that
    // it always holds the opposite of completed.
    val canEdit = remember { mutableStateOf(false) }

    // This runs during composition, not in an effect, so onCompletedChanged is called on every
    // recomposition in which completed holds a value, not only when the value changes.
    viewModel.completed.observeAsState().value?.let { completed ->
        onCompletedChanged?.invoke(completed)
        canEdit.value = !completed
    }

    // A missing workout closes the screen; other errors go to the caller or to the error handler
    val error = viewModel.error.observeAsState().value
    if (error != null) {
        if (error is NotFoundException) {
            // The error is cleared first so that the recomposition after onBack does not handle
            // the same error again.
            viewModel.clearError()
            onBack?.invoke()
        } else if (onError != null) {
            onError(error)
            viewModel.clearError()
        } else if (sdkHandler != null) {
            // On retry with a caller-owned showLoading, the flag is set to true and the reload
            // block further down calls loadWorkout on the next recomposition. Without that state,
            // the workout reloads here directly.
            sdkHandler.ShowError(
                onDismiss = {
                    viewModel.clearError()
                    onBack?.invoke()
                },
                onRetry = {
                    viewModel.clearError()
                    if (showLoading != null) showLoading.value = true else viewModel.loadWorkout(workoutId)
                }
            )
        }
    }

    val loading = viewModel.loading.observeAsState()
    // Keyed on the value, so the callback fires only when loading changes. A null value, before
    // the first emission, is skipped.
    LaunchedEffect(loading.value) {
        loading.value?.let { onLoadingChanged?.invoke(it) }
    }

    val navigateBack = viewModel.navigateBack.observeAsState()
    // Any non-null value calls onBack. Because the effect is keyed on the value, emitting the same
    // value twice does not call onBack a second time.
    LaunchedEffect(navigateBack.value) {
        navigateBack.value?.let { onBack?.invoke() }
    }

    val context = LocalContext.current
    // The message is read in composition, because the effect below cannot read composition locals
    // itself.
    val toastMessage = getLocalizedString(LocalLocalizations, LocalizationKey.DeleteFailedErrorMessage)
    val showToast = viewModel.showToast.observeAsState()
    // After the toast shows, the flag is reset to false. The reset changes the key and restarts
    // the effect, but the false check stops a second toast.
    LaunchedEffect(showToast.value) {
        if (showToast.value == true) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            viewModel.mutableShowToast.value = false
        }
    }

    // The sheet may always move to Expanded, but may move to any other value only once a workout
    // is loaded, so it cannot be dismissed while the workout is null. skipHalfExpanded makes
    // show() go straight to Expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it == ModalBottomSheetValue.Expanded || workout.value != null },
        skipHalfExpanded = true
    )

    // Only a non-null selection opens the sheet. A null selection leaves closing to the hide
    // paths.
    LaunchedEffect(selectedExercise.value) {
        if (selectedExercise.value != null) {
            bottomSheetState.show()
        }
    }

    // Runs again whenever workoutId changes. hide() suspends until the sheet is hidden, so the
    // load for the new id starts with no sheet showing an exercise from the old workout.
    LaunchedEffect(workoutId) {
        bottomSheetState.hide()
        viewModel.loadWorkout(workoutId)
    }

    // The collector lives as long as this composable. It emits the current visibility first, so
    // the selection is also cleared once at start. Clearing on every hide means selecting the same
    // exercise again changes the LiveData value and reopens the sheet.
    LaunchedEffect(bottomSheetState) {
        snapshotFlow { bottomSheetState.isVisible }.collect { isVisible ->
            if (!isVisible) {
                viewModel.selectExercise(null)
            }
        }
    }

    // The caller can request a reload by setting showLoading to true
    if (showLoading != null && showLoading.value) {
        // The flag is reset before loading so that one request causes exactly one load, not one
        // load per recomposition.
        showLoading.value = false
        viewModel.loadWorkout(workoutId)
    }

    val showExerciseVideo = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // The back press is taken by the sheet only while the sheet is visible and a workout exists;
    // otherwise it reaches the enclosing handlers.
    BackHandler(enabled = workout.value != null && bottomSheetState.isVisible) {
        scope.launch {
            bottomSheetState.hide()
        }
    }

    val showExerciseInfo = remember { mutableStateOf(false) }

    Surface {
        ModalBottomSheetLayout(
            sheetContent = {
                val exercise = selectedExercise.value
                if (exercise != null && workout.value != null) {
                    // Sheet content is drawn only when both an exercise and a workout are present.
                    // Replacing sends the current workoutId along with the shown exercise.
                    ExerciseSheet(
                        exercise = exercise,
                        showVideo = showExerciseVideo,
                        showInfo = showExerciseInfo,
                        onReplace = { viewModel.replaceExercise(workoutId, exercise) },
                        onClose = {
                            scope.launch {
                                bottomSheetState.hide()
                            }
                        }
                    )
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            // Nothing is drawn under the sheet until the first workout arrives.
            workout.value?.let { currentWorkout ->
                WorkoutDetailView(
                    modifier = modifier,
                    workout = currentWorkout,
                    onInfoClick = { showAlertDialog.value = true },
                    onViewSummary = { viewModel.completeWorkout(onComplete) },
                    onRepeat = { viewModel.loadWorkout(workoutId) },
                    onStart = { viewModel.startWorkout(onStart) },
                    onContinue = { onBack?.invoke() },
                    onAlternativeSelected = { index ->
                        if (index != selectedIndex.value) {
                            // Tapping the alternative that is already selected does not call the
                            // view model.
                            viewModel.selectAlternative(index)
                        }
                    },
                    onExerciseSelected = { exercise ->
                        viewModel.selectExercise(exercise)
                        exercise?.let { onWorkoutLoaded?.invoke(it) }
                    },
                    selectedExercise = selectedExercise.value,
                    isEditable = canEdit,
                    onCustomize = { showSelectVideoScreen.value = true },
                    onReset = {
                        scope.launch {
                            // Reset opens the bottom sheet with whatever exercise is currently
                            // selected.
                            bottomSheetState.show()
                        }
                    },
                    isPreview = isPreview,
                    onVideoClick = { showSelectVideoScreen.value = true }
                )
            }
        }
        // This is drawn after the sheet layout in the same Surface, so it sits on top of it.
        // ExerciseSheet shares showExerciseVideo, so it can open the overlay, and the overlay
        // appears only while a workout is loaded.
        ProgramEngineTheme {
            if (showExerciseVideo.value) {
                workout.value?.let {
                    ExerciseVideoScreen(workout = it, onClose = { showExerciseVideo.value = false })
                }
            }
        }
    }
}

/**
 * Layout with no state of its own. Every action goes out through a lambda, and isEditable is read
 * as shared state to enable editing controls.
 */
@Composable
fun WorkoutDetailView(
    modifier: Modifier = Modifier,
    workout: WorkoutExercise,
    isRepeatable: Boolean = true,
    onInfoClick: (() -> Unit)? = null,
    onViewSummary: (() -> Unit)? = null,
    onRepeat: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onContinue: (() -> Unit)? = null,
    onAlternativeSelected: ((Int) -> Unit)? = null,
    onExerciseSelected: (Exercise?) -> Unit,
    selectedExercise: Exercise? = null,
    isEditable: MutableState<Boolean>,
    onCustomize: (() -> Unit)? = null,
    onReset: (() -> Unit)? = null,
    isPreview: Boolean,
    isCustomized: Boolean = false,
    onSummaryShown: (() -> Unit)? = null,
    onPreviewShown: (() -> Unit)? = null,
    onVideoClick: (() -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    Surface {
        Column(
            modifier = modifier
        ) {
            // Weight 1f gives the scrolling column all the height the action row does not use, so
            // only the content scrolls and the row stays at the bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1f)
            ) {
                WorkoutDetailHeader(workout)
                // Preview mode uses the legacy header, which offers only the info action and no
                // customize, reset or video controls.
                if (!isPreview) {
                    WorkoutHeader(
                        Modifier.padding(16.dp, 8.dp),
                        workout,
                        onCustomize,
                        onReset,
                        isEditable,
                        onInfoClick,
                        isCustomized,
                        onVideoClick
                    )
                } else {
                    WorkoutHeaderLegacy(
                        Modifier.padding(16.dp, 8.dp),
                        workout,
                        onInfoClick
                    )
                }
                // The summary appears only for a completed workout outside preview, and every
                // other case shows the preview list. Each LaunchedEffect(Unit) fires once each
                // time its branch enters composition, so switching branches fires the other
                // callback.
                if (workout.isCompleted && !isPreview) {
                    LaunchedEffect(Unit) {
                        onSummaryShown?.invoke()
                    }
                    Text(
                        text = getLocalizedString(LocalLocalizations, LocalizationKey.ExerciseDetails),
                        modifier = Modifier
                            .padding(16.dp)
                            .semantics { heading() },
                        style = MaterialTheme.typography.sectionTitle
                    )
                    WorkoutSummary(Modifier.padding(horizontal = 16.dp), workout)
                } else {
                    LaunchedEffect(Unit) {
                        onPreviewShown?.invoke()
                    }
                    Text(
                        text = getLocalizedString(LocalLocalizations, LocalizationKey.WorkoutPreview),
                        modifier = Modifier
                            .padding(16.dp)
                            .semantics { heading() },
                        style = MaterialTheme.typography.sectionTitle
                    )
                    WorkoutPreview(Modifier.padding(horizontal = 16.dp), workout, isPreview, onExerciseSelected)
                }
                // In preview, the selected exercise opens in a dialog. Dismissing it or pressing
                // close sends null, which clears the selection.
                if (isPreview) {
                    selectedExercise?.let { exercise ->
                        Dialog(onDismissRequest = { onExerciseSelected(null) }) {
                            ExerciseDetailDialog(exercise = exercise, onClose = { onExerciseSelected(null) })
                        }
                    }
                }
                // Alternatives are listed only when some exist, the workout is not completed and
                // editing is enabled. The scroll state is passed in, so the list can act on this
                // column's scroll position.
                if (workout.alternatives.isNotEmpty() && !workout.isCompleted && isEditable.value) {
                    AlternativeWorkoutsList(workout.alternatives, scope, scrollState, onAlternativeSelected)
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The customize button is left out for locked workouts and in preview. Its
                // background is filled only while editing is enabled.
                if (!workout.isLocked && !isPreview) {
                    val backgroundColor = if (isEditable.value) {
                        getThemeColor(LocalThemeColors, "primary_button_background_unselected")
                    } else {
                        Color.Transparent
                    }
                    val customizeLabel = getLocalizedString(LocalLocalizations, LocalizationKey.AdaCustomizeWorkout)
                    val openCustomizerLabel =
                        getLocalizedString(LocalLocalizations, LocalizationKey.AdaOpenWorkoutCustomizer)
                    // The child semantics are replaced with a single description and a labelled
                    // click action, which is why the icon's own description is null.
                    IconButton(
                        onClick = { onCustomize?.invoke() },
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .background(backgroundColor, RoundedCornerShape(8.dp))
                            .clearAndSetSemantics {
                                contentDescription = customizeLabel
                                onClick(label = openCustomizerLabel, action = null)
                            },
                        enabled = isEditable.value
                    ) {
                        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                    }
                }
                // The label and the click below follow the same choice. Example: with isCompleted
                // true and isRepeatable at its default of true, the label is repeatText and a tap
                // calls onRepeat, which reloads the workout in WorkoutDetail.
                val text = if (!workout.isCompleted) {
                    workout.startText
                } else if (isRepeatable) {
                    workout.repeatText
                } else {
                    workout.completedText
                }
                CompleteButton(
                    Modifier.clearAndSetSemantics { contentDescription = text },
                    text,
                    workout.isCompleted,
                    {
                        when {
                            // For a workout that is not completed, preview mode continues instead
                            // of starting. In WorkoutDetail, onContinue is mapped to onBack.
                            !workout.isCompleted -> if (isPreview) onContinue?.invoke() else onStart?.invoke()
                            isRepeatable -> onRepeat?.invoke()
                            else -> onViewSummary?.invoke()
                        }
                    },
                    isEditable.value,
                    isPreview
                )
            }
        }
    }
}
