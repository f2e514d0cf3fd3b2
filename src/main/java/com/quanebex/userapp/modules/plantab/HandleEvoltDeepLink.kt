package com.quanebex.userapp.modules.plantab

internal fun handleEvoltDeepLink(model: PlanViewModel) {
    // The Evolt deep link runs through launchDeepLinkAction like the other deep links.
    model.launchDeepLinkAction {
        deepLinkEvolt(model)
    }
}
