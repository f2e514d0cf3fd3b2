/*
 * Draws the workout player screen from the view model's state: a header, a middle area that shows
 * either the list mode or the media mode, and a footer, stacked in a column. Only the
 * PriveVioState case draws anything, and the type of its footer action state decides which mode
 * appears. User actions go back to the view model as OblaNiaIntent objects through onIntent.
 * Switching to list mode is the exception, which calls setWorkoutPresentationMode directly. Both
 * modes share a modal bottom sheet state, a list scroll state and two remembered holders for the
 * sheet's title and selected set. While the sheet is shown or opening, a dark overlay blocks the
 * middle area and the footer's set-done control is disabled.
 */
package com.norvorio.oblania.players

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvorio.coresdk.WorkoutState
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.players.listmode.ListMode
import com.norvorio.oblania.players.mediamode.MediaMode
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import headermodel.WorkoutHeaderStats
import kotlinx.coroutines.launch
import app.workout.SetData

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OblaNia(
    viewModel: OblaNiaViewModel,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsState()
    // With half expansion skipped, the sheet moves only between Hidden and Expanded, so any
    // non-Hidden target means it is opening or fully open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The default header stats and STOPPED are shown until the flows emit their first values, and
    // collection pauses while the lifecycle is below STARTED.
    val headerStats by viewModel.headerStats.collectAsStateWithLifecycle(WorkoutHeaderStats())
    val workoutState by viewModel.workoutState.collectAsStateWithLifecycle(WorkoutState.STOPPED)
    // These hold the sheet's title and the set it works on, starting as an empty title and a
    // default SetData. ListMode receives both holders, and the media mode's selection callback
    // writes them, so they outlive recomposition.
    val sheetContentTitle = remember { mutableStateOf("") }
    val selectedSet = remember { mutableStateOf(SetData()) }
    // Reads targetValue rather than currentValue, so this turns true as soon as show() starts
    // animating and false as soon as hiding starts, before the sheet has finished moving.
    val isSheetVisible = sheetState.targetValue != ModalBottomSheetValue.Hidden
    // Gates the dark overlay over the middle area and the footer's isSetDoneEnabled flag, so both
    // follow the sheet's target value.
    val scrimVisible by remember(isSheetVisible) {
        derivedStateOf { isSheetVisible }
    }
    val focusPosition by viewModel.focusedSetPosition.collectAsStateWithLifecycle()
    // Only the PriveVioState branch draws. InitState and the stopped, deleted and error states
    // leave this composable empty.
    when (uiState) {
        is OblaNiaState.LoadedState.PriveVioState -> {
            // The explicit cast is needed because uiState is a delegated property, which Kotlin
            // cannot smart-cast even inside the matching is branch.
            val priveVioState = uiState as OblaNiaState.LoadedState.PriveVioState
            Column(
                modifier = modifier
                    .fillMaxSize()
            ) {
                WorkoutHeader(
                    title = headerStats.workoutTitle,
                    date = headerStats.dateTime
                )
                // weight(1f) gives this box all the height the header and footer leave free. As a
                // traversal group, accessibility services visit its contents together before
                // moving on.
                Box(modifier = Modifier
                    .weight(1f)
                    .semantics { isTraversalGroup = true }
                ) {
                    val footerState = priveVioState.footerActionState
                    // ListModeFooterState selects the list mode, and every other footer state
                    // selects the media mode.
                    when (footerState) {
                        is FooterActionState.ListModeFooterState -> {
                            ListMode(
                                listState = listState,
                                uiState = priveVioState,
                                coroutineScope = coroutineScope,
                                sheetContentTitle = sheetContentTitle,
                                selectedSet = selectedSet,
                                bottomSheetState = sheetState,
                                onUpdateSetValue = { exerciseId, setId, value ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.UpdateSetValue(
                                            exerciseId = exerciseId, setId = setId, value = value
                                        )
                                    )
                                },
                                onSplitSet = { setId ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnSplitSet(setId)
                                    )
                                },
                                onMergeSets = { exerciseItem, currentSets ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnMergeSets(
                                            exerciseItem, currentSets
                                        )
                                    )
                                },
                                onUndo = {
                                    viewModel.onIntent(OblaNiaIntent.OnUndo)
                                },
                                onRestoreSplitSet = { setId ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnRestoreSplitSet(setId)
                                    )
                                }
                            )
                        }

                        else -> {
                            // Back switches to list mode only while the sheet is not visible.
                            // While the sheet is up this handler is disabled, and the back press
                            // is left to other handlers.
                            BackHandler(enabled = !sheetState.isVisible) {
                                viewModel.setWorkoutPresentationMode(WorkoutPresentationMode.LIST)
                            }
                            // Picks the first section holding a set whose id equals activeBlock.
                            // first throws NoSuchElementException if no section does, so
                            // activeBlock must name a set of this workout whenever media mode is
                            // shown.
                            val section =
                                priveVioState.workout.sections.first { section ->
                                    section.sets.any { set -> set.id == priveVioState.activeBlock }
                                }
                            // At most one of the two lists is non-empty. A PrimaryAction footer
                            // gives a one-element list here and an empty secondary list, a
                            // SecondaryAction footer gives the reverse, and any other non-list
                            // footer state leaves both empty.
                            val primaryActionText =
                                (footerState as? FooterActionState.MediaModeFooterState.PrimaryAction)?.let {
                                    listOf(it.action)
                                } ?: emptyList()
                            val secondaryActionText =
                                (footerState as? FooterActionState.MediaModeFooterState.SecondaryAction)?.let {
                                    listOf(it.action)
                                } ?: emptyList()
                            MediaMode(
                                modifier = Modifier
                                    .fillMaxSize(),
                                section = section,
                                coachName = priveVioState.workout.coach.name,
                                coachImageUrl = priveVioState.workout.coach.imageUrl,
                                focusedSetId = priveVioState.activeBlock,
                                primaryActionText = primaryActionText,
                                secondaryActionText = secondaryActionText,
                                blockUi = priveVioState.blockUi,
                                onNextClick = {
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnNextBlockClick(
                                            exerciseId = section.id,
                                            focusedSetId = priveVioState.activeBlock
                                        )
                                    )
                                },
                                onPreviousClick = {
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnPreviousClick(
                                            exerciseId = section.id,
                                            focusedSetId = priveVioState.activeBlock
                                        )
                                    )
                                },
                                onSetIncomplete = {
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnSetIncomplete(
                                            it
                                        )
                                    )
                                },
                                onePrimaryAction = { action ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnSetActionClick(
                                            actionName = action.name
                                        )
                                    )
                                },
                                onSecondaryAction = { action ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnSetActionClick(
                                            actionName = action.name
                                        )
                                    )
                                },
                                onShowSelectionSheet = { title, set ->
                                    coroutineScope.launch {
                                        // Title and set are written before show(), so the sheet
                                        // content already reads the new values when it starts
                                        // opening. The launch is needed because show() suspends
                                        // until the animation ends.
                                        sheetContentTitle.value = title
                                        selectedSet.value = set
                                        sheetState.show()
                                    }
                                },
                                showUndo = { completedSet: String, focusedSet: String ->
                                    viewModel.onIntent(
                                        OblaNiaIntent.OnShowUndo(
                                            completedSetId = completedSet,
                                            focusedSetId = focusedSet
                                        )
                                    )
                                },
                                onUndo = { viewModel.onIntent(OblaNiaIntent.OnUndo) },
                                workoutState = workoutState
                            )
                        }
                    }
                    // Drawn after the mode content inside the same box, so it sits on top of that
                    // content while the header and footer stay uncovered.
                    if (scrimVisible) {
                        // Covers the content and swallows its clicks while the scrim is shown.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color.Black.copy(0.6f))
                                .clickable(onClick = {})
                        )
                    }
                }
                // Uses the same Hidden check as scrimVisible, so this scrim, in the bottom sheet's
                // default scrim color, appears and disappears together with the overlay above.
                Scrim(
                    color = ModalBottomSheetDefaults.scrimColor,
                    visible = sheetState.targetValue != ModalBottomSheetValue.Hidden
                )
                // clearAndSetSemantics drops the semantics of the footer's children and leaves
                // only a traversal group for accessibility. isSetDoneEnabled turns false while the
                // sheet is shown or opening. The footer action intent carries the list state and
                // coroutine scope, so its handler can act on the list and launch work from the
                // view model side.
                OblaNiaFooter(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .clearAndSetSemantics { isTraversalGroup = true },
                    footerState = priveVioState.footerActionState,
                    listModeLabel = getLocalizedString(SdkStrings, LocalizationKey.LabelListMode),
                    onFooterActionClick = { action ->
                        viewModel.onIntent(
                            OblaNiaIntent.OnFooterActionClick(
                                footerAction = action,
                                listState = listState,
                                coroutineScope = coroutineScope
                            )
                        )
                    },
                    onHelpClick = {
                        viewModel.onIntent(OblaNiaIntent.OnInfoClick)
                    },
                    onFinishClick = {
                        viewModel.onIntent(OblaNiaIntent.OnEndTaskClick)
                    },
                    onListModeSelected = {
                        viewModel.setWorkoutPresentationMode(WorkoutPresentationMode.LIST)
                    },
                    onUndoClick = {
                        viewModel.onIntent(OblaNiaIntent.OnUndo)
                    },
                    isSetDoneEnabled = !scrimVisible,
                    showListModeButton = priveVioState.workout.showListMode
                )
            }
        }

        else -> {}
    }
}
