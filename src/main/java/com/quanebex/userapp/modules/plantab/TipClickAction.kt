/*
 * Turns a tapped tip's Int into a tip-details action and hands it to the plan view model.
 */
package com.quanebex.userapp.modules.plantab

class TipClickAction(
    private val viewModel: PlanViewModel,
) : (Int) -> Unit {
    /**
     * The Int is passed through unchanged as the tip identifier for the details action.
     */
    override fun invoke(value: Int) {
        viewModel.coordinate(PlanViewModel.PlanAction.TipDetails(value))
    }
}
