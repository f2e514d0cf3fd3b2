package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.Composable
import app.workout2.Workout

internal class WorkoutVideoContent(
    private val workout: Workout,
    private val onClick: (Workout?) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The click always reports null rather than the shown workout.
        WorkoutVideo(workout, {
            onClick.invoke(null)
        })
    }
}
