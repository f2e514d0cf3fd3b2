/*
 * A () -> Unit usable as a click handler; each call sends PlanAction.FullPlan to
 * viewModel.coordinate.
 */
package com.quanebex.userapp.modules.plantab

class FullPlanClickAction(
    private val viewModel: PlanViewModel,
) : () -> Unit {
    /**
     * Always asks the view model to coordinate the full-plan action; it takes no argument.
     */
    override fun invoke() {
        viewModel.coordinate(PlanViewModel.PlanAction.FullPlan)
    }
}
