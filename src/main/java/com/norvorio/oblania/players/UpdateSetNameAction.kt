/*
 * Records a set rename as a pending action instead of applying it, pauses the workout and
 * publishes a rebuilt UI state.
 */
package com.norvorio.oblania.players

import app.workout.ExerciseData
import pending.PendingAction

internal class UpdateSetNameAction(
    private val viewModel: OblaNiaViewModel,
    private val uiState: OblaNiaState,
    private val item: ExerciseData
) : (String) -> Unit {
    override fun invoke(newName: String) {
        val workoutId =
            (uiState as OblaNiaState.LoadedState.PriveVioState).workout.id
        // setName keeps the old title. wasState is read before pauseWorkout runs, so it holds the
        // state from before the pause.
        viewModel.pendingUpdate = PendingAction.RenameSet(
            workoutId = workoutId,
            newName = newName,
            exerciseId = item.id,
            setName = item.title,
            wasState = viewModel.workoutStateHolder.state.value
        )
        viewModel.pauseWorkout()
        viewModel.uiState.value = viewModel.buildUiState()
    }
}
