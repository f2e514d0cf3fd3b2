/*
 * Swaps the current workout for one of its alternatives, keeps the swapped-out workout in the new
 * alternatives list, then tracks the alternative-details screen.
 */
package com.norvorio.programenginesdk.workoutdetail

import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.local.TrackingScreen

internal class SelectAlternativeWorkoutAction(
    private val viewModel: WorkoutDetailViewModel,
) : (Int) -> Unit {
    override fun invoke(trainingWorkoutId: Int) {
        val newMutableWorkouts: MutableList<Workout2> = mutableListOf()
        val oldWorkout = viewModel.mutableWorkout.value
        val alternatives: List<Workout2> = oldWorkout?.alternativeWorkouts ?: listOf()
        val newWorkout: Workout2? = if (oldWorkout != null) {
            newMutableWorkouts.add(oldWorkout)

            var workout: Workout2? = null
            for (alternative in alternatives) {
                // Example: current A with alternatives B (id 2) and C (id 3); choosing 3 yields C,
                // carrying A's taskId, with alternatives [A, B].
                if (alternative.trainingWorkoutId == trainingWorkoutId) {
                    alternative.taskId = oldWorkout.taskId
                    workout = alternative
                } else {
                    newMutableWorkouts.add(alternative)
                }
            }
            workout
        } else {
            null
        }
        // The id must match an alternative of a non-null current workout; otherwise newWorkout is
        // null here and !! throws.
        newWorkout!!.alternativeWorkouts = newMutableWorkouts.toList()
        viewModel.mutableWorkout.value = newWorkout

        viewModel.trackScreen(TrackingScreen.AlternativeWorkoutDetails)
    }
}
