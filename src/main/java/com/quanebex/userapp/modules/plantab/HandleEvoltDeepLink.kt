package com.quanebex.userapp.modules.plantab

internal fun handleEvoltDeepLink(model: PlanViewModel) {
    // The Evolt deep link runs through the view model's launch like the other deep links.
    model.launch {
        DeepLinkEvoltCollector(model).collect(this)
    }
}
