/*
 * Handles a long press on a set by opening a confirmation footer, then rebuilds and publishes the
 * UI state. A logged set gets undo-log with cancel, and any other set gets delete-set with cancel.
 */
package com.norvorio.oblania.players

import com.norvorio.oblania.config.LocalizationKey
import kotlin.jvm.internal.FunctionReferenceImpl
import app.workout.SetState
import app.workout.SetData

internal class OnSetLongPressReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    1,
    model,
    OblaNiaViewModel::class.java,
    "onSetLongPress",
    "onSetLongPress(Ljava/lang/String;)V",
    0,
),
    Function1<String, Unit> {
    override fun invoke(setId: String) {
        val viewModel = receiver as OblaNiaViewModel
        // falls back to the current set when the pressed one is not found
        val setData: SetData? = viewModel.workoutData.blocks
            .flatMap { it.sets }
            .firstOrNull { it.id == setId }
            ?: viewModel.workoutData.blocks
                .flatMap { it.sets }
                .firstOrNull { it.id == viewModel.currentSetId }
        val setState = setData?.state
        // The footer always carries the pressed setId, even when the state was read from the
        // current set. If neither id matches, setState is null and the delete-set footer is shown.
        viewModel.footerState = if (setState == SetState.Logged) {
            FooterActionState.MediaModeFooterState.SecondaryAction(setId, LocalizationKey.ActionUndoLog, LocalizationKey.ActionCancel)
        } else {
            FooterActionState.MediaModeFooterState.PrimaryAction(setId, LocalizationKey.ActionDeleteSet, LocalizationKey.ActionCancel)
        }
        val updatedUiState = viewModel.buildUiState()
        viewModel.uiState.value = updatedUiState
    }
}
