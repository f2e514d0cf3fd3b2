package com.quanebex.userapp.modules.plantab

import logging.AppLogger

internal fun handleAccessPassDeepLink(model: PlanViewModel) {
    AppLogger.e("ACCESS PASS deeplink handled")
    // The flow is marked as coming from a deep link and runs inside launchDeepLinkAction.
    model.launchDeepLinkAction {
        digitalKeyFlow(
            model = model,
            fromDeepLink = true
        )
    }
}
