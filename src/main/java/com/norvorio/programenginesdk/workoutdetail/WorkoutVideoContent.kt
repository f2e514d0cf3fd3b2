/*
 * Composable content that draws WorkoutVideo for the captured exercise; the video callback
 * forwards to onClick with null, never the exercise.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.Composable
import app.workout2.WorkoutExercise

internal class WorkoutVideoContent(
    private val workout: WorkoutExercise,
    private val onClick: (WorkoutExercise?) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WorkoutVideo(workout, {
            onClick.invoke(null)
        })
    }
}
