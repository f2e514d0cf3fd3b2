package com.quanebex.userapp.modules.plantab

internal fun openLinkMembership(model: PlanViewModel) {
    // Does nothing unless isSmartWorkoutsEnabled is currently true, so no action is sent.
    if (!model.isSmartWorkoutsEnabled) return
    model.coordinate(PlanViewModel.PlanAction.LinkMembership)
}
