/*
 * View model whose only action, onDone, passes the single Done event to coordinate.
 */
package com.quanebex.userapp.modules.coaching.gympass

import com.quanebex.userapp.shared.android.BaseViewModel

class TourUnavailableViewModel() : BaseViewModel<BaseViewModel.UiState>(null) {
    fun onDone() {
        coordinate(UiEvent.Done)
    }

    sealed class UiEvent : BaseViewModel.UiState {
        object Done : UiEvent()
    }
}
