/*
 * Saves the onboarding data again and then checks the plan data inside a view model coroutine.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OnboardingViewModel.onDismissSavingDataErrorClicked(
) = viewModelScope.launch {
    saveOnboardingData()
    checkPlanData()
}
