/*
 * Forwards each Evolt status emission to onEvoltStatus, collecting for as long as the view model's
 * scope stays active.
 */
package com.quanebex.userapp.modules.plantab

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun collectEvoltStatus(model: PlanViewModel) {
    model.evoltService.statusFlow
        .onEach { onEvoltStatus(it, model) }
        .launchIn(model.viewModelScope)
}
