/*
 * Each time it is invoked, it sends the PlanTab effect to the view model's coordinate method.
 */
package com.quanebex.userapp.modules.coaching

class EvoltMovedAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.coordinate(CoachingViewModel.CoachingEffect.PlanTab)
    }
}
