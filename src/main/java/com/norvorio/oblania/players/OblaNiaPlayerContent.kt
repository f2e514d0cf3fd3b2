/*
 * Draws the workout title, a progress bar, a lazy list of sections and sets, and a three-button
 * footer. Every action is delegated to the view model with the workout id. The edit sheet's
 * selection and target are written here before the sheet is shown.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.workout.SetState
import app.workout.SetData
import com.norvorio.coresdk.WorkoutState
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.players.listmode.SectionBlock
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.theme.getLocalizedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import workoutprogress.Progress

/**
 * Player body in list form: one row per section header and per set, in the positions that
 * focusedSetPosition counts. Tap logs a set (or undoes a logged one), long press opens the edit sheet;
 * the footer ends, pauses or resumes the workout and logs the active set.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun OblaNiaContent(
    modifier: Modifier,
    sheetState: ModalBottomSheetState,
    state: OblaNiaState.LoadedState.PriveVioState,
    viewModel: OblaNiaViewModel,
    isLoading: State<Boolean>,
    progress: Progress,
    scope: CoroutineScope,
    exerciseListState: LazyListState,
    sheetTarget: MutableState<String?>,
    sheetSelection: MutableState<SetData?>,
    toolbarHeight: Int,
    workoutState: WorkoutState
) {
    val workoutId = state.workout.id
    // Set taps, pause or resume, and the main button are blocked while loading, while the UI is
    // blocked, or after the workout stopped.
    val enabled = !isLoading.value && !state.blockUi && workoutState != WorkoutState.STOPPED
    Column(modifier = modifier.fillMaxSize()) {
        Text(
            text = state.workout.name,
            style = MaterialTheme.typography.h6,
            modifier = Modifier
                .height(with(LocalDensity.current) { toolbarHeight.toDp() })
                .padding(16.dp)
        )
        LinearProgressIndicator(
            progress = if (progress.total > 0) progress.done.toFloat() / progress.total else 0f,
            modifier = Modifier.fillMaxWidth()
        )
        LazyColumn(modifier = Modifier.weight(1f), state = exerciseListState) {
            // Each section emits one header item followed by every set of its exercises.
            state.exercisesBySection.forEach { (section, exercises) ->
                item { SectionBlock(text = section) }
                exercises.forEach { exercise ->
                    items(exercise.sets, key = { it.id }) { set ->
                        val done = set.state is SetState.Done || set.state is SetState.Recorded
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(
                                    enabled = enabled,
                                    onClick = {
                                        if (done) viewModel.undoLog(workoutId, set.id)
                                        else viewModel.executeBlockAction(workoutId, set.id)
                                    },
                                    onLongClick = {
                                        sheetSelection.value = set
                                        sheetTarget.value = null
                                        scope.launch { sheetState.show() }
                                    }
                                )
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // A set without a name falls back to its exercise's name, and the
                                // active set is shown in bold.
                                Text(set.name ?: exercise.name, fontWeight = if (set.id == state.activeBlock) FontWeight.Bold else null)
                                Text(set.subtitle, style = MaterialTheme.typography.caption)
                            }
                            Text(getLocalizedString(SdkStrings, if (done) LocalizationKey.ActionUndoLog else LocalizationKey.ActionLog))
                        }
                    }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Ending the workout is not gated by enabled, so it stays available while loading or
            // stopped.
            OutlinedButton(onClick = { viewModel.onBackPressed(workoutId) }, modifier = Modifier.weight(1f)) {
                Text(getLocalizedString(SdkStrings, LocalizationKey.ActionEndWorkout))
            }
            // The label shows Resume only when paused; any other state shows Pause.
            OutlinedButton(onClick = { viewModel.toggleWorkoutState() }, enabled = enabled, modifier = Modifier.weight(1f)) {
                Text(getLocalizedString(SdkStrings, if (workoutState == WorkoutState.PAUSED) LocalizationKey.AdaResume else LocalizationKey.AdaPause))
            }
            val footer = state.footerActionState
            // A Completed or Recorded footer marks the active set as logged.
            val logged = footer == FooterActionState.SetFooterState.Completed || footer == FooterActionState.SetFooterState.Recorded
            Button(
                onClick = {
                    if (logged) viewModel.onMainButtonTapped(workoutId, state.activeBlock)
                    else viewModel.executeBlockAction(workoutId, state.activeBlock)
                },
                enabled = enabled && state.activeBlock.isNotEmpty(),
                modifier = Modifier.weight(1f)
            ) {
                // Logged shows undo, Timed shows start, and Standard or any other footer state
                // shows log.
                Text(getLocalizedString(SdkStrings, when {
                    logged -> LocalizationKey.ActionUndoLog
                    footer == FooterActionState.SetFooterState.Timed -> LocalizationKey.ActionStart
                    else -> LocalizationKey.ActionLog
                }))
            }
        }
    }
}
