/*
 * A ViewModel that holds an Sdk instance and exposes navigation as a read-only StateFlow; Init is
 * the only NavigationState subtype declared.
 */
package com.norvorio.oblania.entrypoint

import androidx.lifecycle.ViewModel
import core.Sdk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SdkNavigationViewModel(val sdk: Sdk) : ViewModel() {
    // Navigation state, starting at Init
    val scope = MutableStateFlow<NavigationState>(NavigationState.Init).asStateFlow()

    sealed class NavigationState {
        data object Init: NavigationState()
    }
}
