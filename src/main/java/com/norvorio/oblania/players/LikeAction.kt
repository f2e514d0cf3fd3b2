/*
 * Likes or unlikes an exercise item through the view model, using the workout id from the captured
 * PriveVioState.
 */
package com.norvorio.oblania.players

import app.workout.ExerciseData

internal class LikeAction(
    private val viewModel: OblaNiaViewModel,
    private val uiState: OblaNiaState,
    private val item: ExerciseData
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the captured state is a loaded PriveVioState.
        val workoutId =
            (uiState as OblaNiaState.LoadedState.PriveVioState).workout.id
        // Passing isLiked as remove makes this a toggle: an item that is already liked gets its
        // like removed.
        viewModel.likeAction(
            workoutId = workoutId,
            setId = item.id,
            remove = item.isLiked
        )
    }
}
