package com.norvorio.oblania.entrypoint

import androidx.lifecycle.ViewModel
import core.Sdk

/**
 * The SDK handle is kept for the whole life of this view model, and navigation state always starts
 * at Init.
 */
class SdkNavigationViewModel(val sdk: Sdk) : ViewModel() {
    // Navigation state, starting at Init
    val scope = aa.k_2.d(yz.s_2.a(NavigationState.Init))

    sealed class NavigationState {
        data object Init: NavigationState()
    }
}
