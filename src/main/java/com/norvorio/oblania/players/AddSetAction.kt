package com.norvorio.oblania.players

import app.workout.ExerciseData

internal class AddSetAction(
    private val viewModel: OblaNiaViewModel,
    private val uiState: OblaNiaState,
    private val item: ExerciseData
) : () -> Unit {
    override fun invoke() {
        // Cast fails unless the captured state is a loaded PriveVioState.
        val workoutId =
            (uiState as OblaNiaState.LoadedState.PriveVioState).workout.id
        // Adds a set to this exercise within the current workout.
        viewModel.addSetToExercise(
            workoutId,
            item.id
        )
    }
}
