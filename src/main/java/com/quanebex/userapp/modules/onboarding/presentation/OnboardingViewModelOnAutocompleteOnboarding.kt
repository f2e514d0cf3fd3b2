/*
 * Inside one coroutine, jumps to the last onboarding step, then saves the onboarding data, then
 * checks the plan data, in that order.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OnboardingViewModel.onAutocompleteOnboarding(
) = viewModelScope.launch {
    stepNavigator.navigateTo(stepNavigator.states.size - 1)
    saveOnboardingData()
    checkPlanData()
}
