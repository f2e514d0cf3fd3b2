/*
 * Shows OnboardingContent with fixed sample data for a preview: the BIRTHDAY state on both sides
 * of the stack, default HealthData and HealthAssessment, and the final-question flag set.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.compose.runtime.Composable
import app.onboarding.model.HealthAssessment
import app.onboarding.model.HealthData
import app.onboarding.OnboardingStack

class OnboardingPreviewLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OnboardingContent(
            state = OnboardingViewModel.State.BIRTHDAY, stack = OnboardingStack.StackState(OnboardingViewModel.State.BIRTHDAY, OnboardingViewModel.State.BIRTHDAY), currentHealthData = HealthData(), healthAssessment = HealthAssessment(), isFinalQuestion = true, heightUnit = ""
        )
    }

}
