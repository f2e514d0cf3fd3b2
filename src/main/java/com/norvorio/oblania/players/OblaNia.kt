/*
 * Runs a workout player screen backed by a Hilt-provided OblaNiaViewModel. The screen starts the
 * workout once on entry, then collects the view model's uiState, progress and workoutState with
 * lifecycle awareness and draws whichever branch the current OblaNiaState selects. In the
 * PriveVioState branch, one LazyListState, sheet state, coroutine scope and pair of sheet holders
 * are created and handed to both OblaNiaBottomSheet and OblaNiaContent, so the sheet and the list
 * share them. Dialogs, back handling, auto-scroll and the beep are all driven by fields of that
 * state. Scrim draws a full-screen colour layer that absorbs taps while shown.
 */
package com.norvorio.oblania.players

import android.content.Context
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.OblaNiaDialog
import dialog.DialogState
import kotlinx.coroutines.CoroutineScope
import app.theme4.SessionData
import app.workout.SetData
import style.titleColor
import style.titleFont
import typography.rememberTextStyle
import kotlin.math.roundToInt

/**
 * workoutId is read only by the start effect at the end of the body. onRetry receives the finished
 * state's taskId converted with toInt, plus its sessionData.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OblaNia(
    modifier: Modifier = Modifier,
    workoutId: Long,
    onBack: () -> Unit = {},
    onRetry: (exerciseCount: Int, sessionData: SessionData) -> Unit,
    onFinished: ((isSuccess: Boolean) -> Unit)? = null,
    onError: ((exception: Throwable) -> Unit)? = null,
    visibilityState: MutableState<Boolean>? = null
) {
    val viewModel: OblaNiaViewModel = hiltViewModel()
    val isLoading = viewModel.isLoading.collectAsStateWithLifecycle()

    val context: Context = LocalContext.current
    // remember has no key, so one MediaPlayer is created for the whole time OblaNia stays in
    // composition. The effect below releases it, and the beep effect later in the body reuses it.
    val sfx: MediaPlayer = remember {
        MediaPlayer.create(context, R.raw.beep)
    }
    val progress by viewModel.progress.collectAsStateWithLifecycle()
    val workoutState by viewModel.workoutState.collectAsStateWithLifecycle()

    val density = LocalDensity.current
    // Converts the 60dp toolbar height to whole pixels for the scroll offset below. For example,
    // at density 2.75 that is 165.0 px, so the auto-scroll offset becomes -(165 * 3) = -495.
    val toolbarHeight = with(density) {
        60.dp.toPx()
    }.roundToInt()

    // Keyed on Unit, so the player is released only when OblaNia leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            sfx.release()
        }
    }

    val uiState: OblaNiaState by viewModel.uiState.collectAsStateWithLifecycle()

    // Copying the delegated uiState into a local val lets the branches smart-cast it to the
    // concrete state types.
    when (val state: OblaNiaState = uiState) {
        is OblaNiaState.LoadedState -> {
            // Remembered at this point in the LoadedState branch, so it starts as true again
            // whenever the screen re-enters LoadedState from another state. While it is true the
            // progress spinner below is shown.
            val isVisible: MutableState<Boolean> = remember {
                mutableStateOf(true)
            }

            Box {
                if (state is OblaNiaState.LoadedState.PriveVioState) {
                    // The ready state hides the spinner, and AnimatedVisibility fades it out
                    // instead of removing it at once. Any other loaded state sets the value back
                    // to true and fades the spinner in.
                    isVisible.value = false
                    val exerciseListState: LazyListState = rememberLazyListState()
                    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
                        initialValue = ModalBottomSheetValue.Hidden
                    )
                    val scope: CoroutineScope = rememberCoroutineScope()
                    // Wraps the list's layoutInfo in derivedStateOf, so the scroll effect reads
                    // whatever layout is current when it runs rather than a value captured
                    // earlier.
                    val layoutInfo: LazyListLayoutInfo by remember {
                        derivedStateOf { exerciseListState.layoutInfo }
                    }
                    // Both sheetSelection and sheetTarget are the same instances passed to the
                    // bottom sheet and to the content, so a value written by either one is visible
                    // to the other.
                    val sheetSelection: MutableState<SetData?> = remember {
                        mutableStateOf(null)
                    }
                    val sheetTarget: MutableState<String?> = remember {
                        mutableStateOf(null)
                    }

                    // Scroll the focused set into view when it is not among the visible items
                    LaunchedEffect(state.focusedSetPosition) {
                        // Example: if items 3 to 6 are visible and focusedSetPosition becomes 8,
                        // the list animates to item 8 with a negative offset of three toolbar
                        // heights. If the item is already visible, nothing scrolls. The effect
                        // reruns only when focusedSetPosition changes.
                        val exerciseIndexList: List<Int> = layoutInfo.visibleItemsInfo.map { it.index }
                        if (!exerciseIndexList.contains(state.focusedSetPosition)) {
                            exerciseListState.animateScrollToItem(
                                index = state.focusedSetPosition,
                                scrollOffset = -(toolbarHeight * 3)
                            )
                        }
                    }

                    // Active only while no dialog is shown, so back presses during a Replace or
                    // Finish dialog are not turned into onBackPressed calls.
                    BackHandler(enabled = state.dialogState is DialogState.None) {
                        viewModel.onBackPressed(state.workout.id)
                    }

                    ModalBottomSheetLayout(
                        sheetContent = {
                            OblaNiaBottomSheet(
                                sheetSelection,
                                sheetState,
                                scope,
                                sheetTarget,
                                state,
                                isLoading,
                                viewModel::onEvent
                            )
                        },
                        sheetState = sheetState,
                        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                        scrimColor = Color.Transparent
                    ) {
                        OblaNiaContent(
                            modifier = modifier,
                            sheetState = sheetState,
                            state = state,
                            viewModel = viewModel,
                            isLoading = isLoading,
                            progress = progress,
                            scope = scope,
                            exerciseListState = exerciseListState,
                            sheetTarget = sheetTarget,
                            sheetSelection = sheetSelection,
                            toolbarHeight = toolbarHeight,
                            workoutState = workoutState
                        )
                    }

                    // Drawn after the sheet layout inside the same Box, so any dialog sits above
                    // both the content and the sheet.
                    when (val dialog: DialogState = state.dialogState) {
                        is DialogState.Replace -> {
                            // The localized title is a format pattern filled with dialog.name.
                            // Confirm passes the replacement's id, new name, new id and the
                            // workoutState carried in the dialog. Dismiss hands that same
                            // workoutState back to dismissDialog.
                            OblaNiaDialog(
                                title = String.format(
                                    getLocalizedString(SdkStrings, LocalizationKey.ConfirmReplaceExercise),
                                    dialog.name
                                ),
                                text = getLocalizedString(SdkStrings, LocalizationKey.WarningReplaceExercise),
                                confirmButtonText = getLocalizedString(SdkStrings, LocalizationKey.ActionConfirmReplace),
                                confirmContentDescription = getLocalizedString(SdkStrings, LocalizationKey.AdaActionConfirmReplace),
                                dismissButtonText = getLocalizedString(SdkStrings, LocalizationKey.ActionDismissReplace),
                                dismissContentDescription = getLocalizedString(SdkStrings, LocalizationKey.AdaActionDismissReplace),
                                onConfirm = {
                                    viewModel.replaceExercise(
                                        dialog.id,
                                        dialog.newExerciseName,
                                        dialog.newExerciseId,
                                        dialog.workoutState
                                    )
                                },
                                onDismiss = {
                                    viewModel.dismissDialog(dialog.workoutState)
                                }
                            )
                        }
                        is DialogState.Finish -> {
                            // Offers three outcomes: confirm finishes the workout, the neutral
                            // button deletes it, and dismiss restores the workoutState stored in
                            // the dialog.
                            OblaNiaDialog (
                                title = getLocalizedString(SdkStrings, LocalizationKey.ConfirmFinishWorkout),
                                text = getLocalizedString(SdkStrings, LocalizationKey.WarningFinishWorkout),
                                confirmButtonText = getLocalizedString(SdkStrings, LocalizationKey.ActionConfirmFinishWorkout),
                                confirmContentDescription = getLocalizedString(SdkStrings, LocalizationKey.AdaActionConfirmFinishWorkout),
                                dismissButtonText = getLocalizedString(SdkStrings, LocalizationKey.ActionDismissFinishWorkout),
                                dismissContentDescription = getLocalizedString(SdkStrings, LocalizationKey.AdaActionDismissFinishWorkout),
                                neutralButtonText = getLocalizedString(SdkStrings, LocalizationKey.ActionDiscardWorkout),
                                neutralContentDescription = getLocalizedString(SdkStrings, LocalizationKey.AdaActionDiscardWorkout),
                                onConfirm = {
                                    viewModel.finishWorkout(
                                        workoutId = state.workout.id
                                    )
                                },
                                onNeutral = {
                                    viewModel.deleteWorkout(state.workout.id)
                                },
                                onDismiss = {
                                    viewModel.dismissDialog(dialog.workoutState)
                                }
                            )
                        }
                        else -> {
                            // ignored
                        }
                    }

                    // Plays the beep once each time beepSound becomes true.
                    if (state.beepSound) {
                        LaunchedEffect(Unit) {
                            sfx.start()
                        }
                    }
                } else {
                    isVisible.value = true
                }

                AnimatedVisibility(
                    visible = isVisible.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        is OblaNiaState.WorkoutStoppedSuccessState -> {
            // The composition loads asynchronously and stays null until the raw resource is
            // parsed, so nothing is drawn in the meantime.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.workout_ended)
            )
            // With its default arguments, animateLottieCompositionAsState plays the composition
            // once. Its progress climbs from 0f and stops at 1f.
            val animationProgress by animateLottieCompositionAsState(composition)

            Box {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                // trimIndent removes the common leading indentation and any blank first and last
                // lines. That leaves a trailing or leading newline out of the check below.
                val completedText: String =
                    getLocalizedString(SdkStrings, LocalizationKey.WorkoutCompleted).trimIndent()
                // Text that still spans several lines gets a smaller bottom inset (46dp instead of
                // 60dp), so its extra line grows upward from a lower baseline.
                val bottomPadding = if (completedText.contains("\n")) 46.dp else 60.dp
                Text(
                    text = completedText,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 45.dp, bottom = bottomPadding),
                    color = titleColor,
                    style = rememberTextStyle(titleFont())
                )
                // Runs only once progress is exactly 1.0f, meaning after the single play has
                // finished. LaunchedEffect(Unit) then calls onRetry once for as long as this
                // branch stays in composition.
                if (animationProgress == 1.0f) {
                    LaunchedEffect(Unit) {
                        onRetry(state.taskId.toInt(), state.sessionData)
                    }
                }
            }
        }
        OblaNiaState.WorkoutDeletedState -> {
            onBack()
        }
        is OblaNiaState.ErrorState -> {
            onError?.invoke(state.exception)
        }
        else -> {
            // ignored
        }
    }

    // Keyed on Unit, so the workout starts when OblaNia enters composition. A later change
    // to workoutId does not restart it.
    LaunchedEffect(Unit) {
        viewModel.startWorkout(workoutId)
    }
}

/**
 * Fills the available space with color and, while visible, adds an empty tap detector so taps are
 * absorbed instead of reaching whatever lies below. It also clears the semantics so accessibility
 * services skip the layer. When hidden, neither modifier is applied and taps pass through.
 */
@Composable
fun Scrim(
    color: Color,
    visible: Boolean
) {
    // A hidden scrim is still drawn, only with alpha 0f, so the Canvas always occupies the full
    // size.
    val alpha: Float = if (visible) 1.0f else 0.0f
    val dismissModifier: Modifier = if (visible) {
        Modifier
            .pointerInput(Unit) { detectTapGestures { } }
            .clearAndSetSemantics { }
    } else Modifier

    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .then(dismissModifier)
    ) {
        drawRect(color = color, alpha = alpha)
    }
}
