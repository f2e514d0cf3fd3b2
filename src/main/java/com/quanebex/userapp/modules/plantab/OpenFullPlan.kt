/*
 * Sends the FullPlan action to coordinate with no precondition, unlike the membership-linking
 * action.
 */
package com.quanebex.userapp.modules.plantab

internal fun openFullPlan(model: PlanViewModel) {
    model.coordinate(PlanViewModel.PlanAction.FullPlan)
}
