/*
 * Advances to the next step one second after being called, and cancelling the returned Job before
 * then stops the advance.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun OnboardingViewModel.onSingleSelectionChanged(
) = viewModelScope.launch {
    delay(1000L)
    goToNextStep()
}
