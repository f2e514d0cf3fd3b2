package com.quanebex.userapp.modules.plantab

import logging.AppLogger

internal fun handleAccessPassDeepLink(model: PlanViewModel) {
    AppLogger.e("ACCESS PASS deeplink handled")
    // The flow is marked as coming from a deep link and runs inside the view model's launch.
    model.launch {
        DigitalKeyFlow(
            viewModel = model,
            fromPlan = false
        ).run()
    }
}
