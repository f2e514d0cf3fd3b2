/*
 * Turns a tapped workout's Int into a workout-details action and hands it to the plan view model.
 */
package com.quanebex.userapp.modules.plantab

class WorkoutClickAction(
    private val viewModel: PlanViewModel,
) : (Int) -> Unit {
    /**
     * The Int is passed through unchanged as the workout identifier for the details action.
     */
    override fun invoke(value: Int) {
        viewModel.coordinate(PlanViewModel.PlanAction.WorkoutDetails(value))
    }
}
