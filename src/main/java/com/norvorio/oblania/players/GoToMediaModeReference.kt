/*
 * Chooses the per-set footer for the view model's current set, then rebuilds and publishes the UI
 * state.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl
import app.workout.SetState

internal class GoToMediaModeReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    0,
    model,
    OblaNiaViewModel::class.java,
    "goToMediaMode",
    "goToMediaMode()V",
    0,
),
    Function0<Unit> {
    override fun invoke() {
        val viewModel: OblaNiaViewModel = receiver as OblaNiaViewModel
        // first throws NoSuchElementException when no set in any block has the id currentSetId.
        val setData = viewModel.workoutData.blocks
            .flatMap { it.sets }
            .first { it.id == viewModel.currentSetId }
        // Logged takes precedence over timed, so a logged set that has durationSeconds still gets
        // the Logged footer; any non-null duration, including zero, gives Timed.
        viewModel.footerState = if (setData.state is SetState.Logged) {
            FooterActionState.SetFooterState.Logged
        } else if (setData.durationSeconds != null) {
            FooterActionState.SetFooterState.Timed
        } else {
            FooterActionState.SetFooterState.Default
        }
        val updatedUiState = viewModel.buildUiState()
        viewModel.uiState.value = updatedUiState
    }
}
