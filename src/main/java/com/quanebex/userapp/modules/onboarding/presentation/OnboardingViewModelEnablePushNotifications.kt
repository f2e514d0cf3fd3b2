/*
 * Launches in viewModelScope, so the token upload through pushNotificationManager is cancelled
 * along with the view model.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The returned Job lets callers wait for or cancel the enable request.
 */
fun OnboardingViewModel.enablePushNotifications(
) = viewModelScope.launch {
    pushNotificationManager.sendTokenToServer()
}
