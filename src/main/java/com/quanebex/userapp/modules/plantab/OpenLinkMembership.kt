package com.quanebex.userapp.modules.plantab

internal fun openLinkMembership(model: PlanViewModel) {
    // Does nothing unless isSmartWorkouts is currently true, so no action is sent.
    if (!model.isSmartWorkouts.value) return
    model.sendAction(PlanViewModel.PlanAction.LinkMembership)
}
