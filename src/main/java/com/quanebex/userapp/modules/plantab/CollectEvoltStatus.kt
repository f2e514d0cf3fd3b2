package com.quanebex.userapp.modules.plantab

import shared.SharedFlowViews
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun collectEvoltStatus(model: PlanViewModel) {
    // Each emitted status updates the model; collection lasts for the life of viewModelScope.
    SharedFlowViews.toFlow(model.evoltRepository.status)
        .onEach { onEvoltStatus(it, model) }
        .launchIn(model.viewModelScope)
}
