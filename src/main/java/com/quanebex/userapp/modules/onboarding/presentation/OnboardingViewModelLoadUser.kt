/*
 * Fetches the user inside a view model coroutine, so this call returns before loading finishes.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun OnboardingViewModel.loadUser() {
    viewModelScope.launch {
        getUser()
    }
}
