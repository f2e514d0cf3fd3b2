/*
 * Sends the Profile action through the view model's coordinate method, with no checks.
 */
package com.quanebex.userapp.modules.plantab

internal fun openProfile(model: PlanViewModel) {
    model.coordinate(PlanViewModel.PlanAction.Profile)
}
