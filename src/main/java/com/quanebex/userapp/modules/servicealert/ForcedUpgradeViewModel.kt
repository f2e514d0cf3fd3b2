package com.quanebex.userapp.modules.servicealert

import androidx.lifecycle.viewModelScope

import com.quanebex.userapp.shared.android.BaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ForcedUpgradeViewModel : BaseViewModel<ForcedUpgradeViewModel.Event>(null) {

    sealed class UiState {
        object OpenStoreError : UiState()
    }

    sealed class Event : BaseViewModel.UiState {
        object StoreClicked : Event()
    }

    /**
     * Replay is zero, so an OpenStoreError emitted while nothing collects uiStateFlow is lost, not
     * held for a later collector.
     */
    private val eventMutableFlow = MutableSharedFlow<UiState>(0)
    val uiStateFlow: SharedFlow<UiState> = eventMutableFlow.asSharedFlow()

    /**
     * Passes the click to the base class's coordinate as Event.StoreClicked.
     */
    fun onStoreClicked() {
        coordinate(Event.StoreClicked)
    }

    /**
     * Launches in viewModelScope because emit suspends until active collectors accept the value.
     */
    fun onOpenStoreErrorAppears() {
        viewModelScope.launch {
            eventMutableFlow.emit(UiState.OpenStoreError)
        }
    }
}
