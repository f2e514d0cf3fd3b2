/*
 * Forwards a main-button tap for a set id to the view model, together with the workout id from the
 * captured PriveVioState the cast requires.
 */
package com.norvorio.oblania.players

internal class MainButtonAction(
    private val viewModel: OblaNiaViewModel,
    private val uiState: OblaNiaState
) : (String) -> Unit {
    override fun invoke(id: String) {
        val workoutId =
            (uiState as OblaNiaState.LoadedState.PriveVioState).workout.id
        viewModel.onMainButtonTapped(
            workoutId = workoutId,
            setId = id
        )
    }
}
