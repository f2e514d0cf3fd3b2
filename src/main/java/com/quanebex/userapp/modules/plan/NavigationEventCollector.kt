/*
 * Turns each ScreenState that the plan view model emits into a navigation call on the fragment it
 * holds. Details states open their destination with the carried id, EditPlan opens plan editing,
 * and NavigateUp goes back. Each collector is bound to the one fragment passed in.
 */
package com.quanebex.userapp.modules.plan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.plan.navigation.ActionFullPlanToTipDetails
import app.plan.navigation.ActionFullPlanToWorkoutDetails
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.plan.FullPlanViewModel.ScreenState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holding the fragment rather than a controller lets each emit resolve navigation through that
 * fragment at the moment the event arrives.
 */
class NavigationEventCollector(private val fragment: FullPlanFragment) : FlowCollector<ScreenState> {
    override suspend fun emit(value: ScreenState) {
        // The when covers every ScreenState case. NavigateUp leaves the screen by navigating up
        // rather than opening a destination. EditPlan opens plan editing.
        when (value) {
            is ScreenState.TipDetails    -> fragment.navigateToWithOptions(ActionFullPlanToTipDetails(value.articleId), null)
            is ScreenState.WorkoutDetails-> fragment.navigateToWithOptions(ActionFullPlanToWorkoutDetails(value.workoutId, true), null)
            is ScreenState.EditPlan      -> fragment.navigateToWithOptions(ActionOnlyNavDirections(R.id.action_fullPlanFragment_to_editPlanFragment), null)
            is ScreenState.NavigateUp    -> fragment.findNavController().navigateUp()
        }
    }
}
