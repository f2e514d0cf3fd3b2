/*
 * Sends the Membership action through coordinate without checking any feature flag.
 */
package com.quanebex.userapp.modules.plantab

internal fun openMembership(model: PlanViewModel) {
    model.coordinate(PlanViewModel.PlanAction.Membership)
}
