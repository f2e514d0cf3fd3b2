/*
 * Collects the given minimum-age flow in the view model scope and writes each emitted value into
 * the demographic data. Collection stops when the scope is cancelled.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun OnboardingViewModel.observeMinimumAge(minimumAgeFlow: Flow<Long>) {
    minimumAgeFlow.onEach { minimumAge ->
        demographicData().minimumAge = minimumAge
    }.launchIn(viewModelScope)
}
