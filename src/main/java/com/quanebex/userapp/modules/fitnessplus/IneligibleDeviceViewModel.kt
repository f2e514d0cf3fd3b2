package com.quanebex.userapp.modules.fitnessplus

import com.quanebex.userapp.shared.android.BaseViewModel

/**
 * Passes null to the base class and declares no state of its own; it only relays the two events
 * below.
 */
class IneligibleDeviceViewModel : BaseViewModel<IneligibleDeviceViewModel.UiEvent>(null) {
    fun onLearnMoreClicked() = coordinate(UiEvent.Info())

    fun onCloseClicked() = coordinate(UiEvent.NavigateBack)

    sealed class UiEvent : UiState {
        // Event to navigate back.
        object NavigateBack : UiEvent()

        // Event to open the info web page.
        data class Info(val url: String = "https://www.gym-app.example/apple-fitness-plus") :
            UiEvent()
    }
}
