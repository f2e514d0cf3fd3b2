package com.quanebex.userapp.modules.about

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the view model's shared events.
 */
class LicenseFlowCollector : FlowCollector<LicenseViewModel.LicenseUiState> {

    // The license screen reacts to no events.
    override suspend fun emit(value: LicenseViewModel.LicenseUiState) {
    }
}
