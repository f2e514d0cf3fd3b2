/*
 * Closure that reports the workout details screen through the view model's tracking call each time
 * it is invoked.
 */
package com.norvorio.programenginesdk.workoutdetail

import com.norvorio.programenginesdk.data.model.local.TrackingScreen

internal class TrackWorkoutDetailScreen(
    private val viewModel: WorkoutDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.trackScreen(TrackingScreen.WorkoutDetails)
    }
}
