/*
 * Records the Google Fit denial time as a Long in preferencesStore from a viewModelScope
 * coroutine; onGoogleFitPermissionDeniedConfirmed moves on without waiting for the write.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import dates.toLong
import kotlinx.coroutines.launch
import java.time.OffsetDateTime

fun OnboardingViewModel.setGoogleFitPermissionDenied(
) = viewModelScope.launch {
    // Stores when the denial happened so later prompts can be timed from it.
    preferencesStore.setGoogleFitPermissionDenialDate(OffsetDateTime.now().toLong())
}
