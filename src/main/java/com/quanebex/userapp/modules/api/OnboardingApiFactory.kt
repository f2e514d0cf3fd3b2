/*
 * ApiProvider wraps it in the onboarding lazy, so the HealthAssessmentApi proxy is built once,
 * when that field is first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.HealthAssessmentApi

/**
 * Lazily creates the HealthAssessmentApi proxy from the provider's Retrofit whenever invoked.
 */
internal class OnboardingApiFactory(private val provider: ApiProvider) : Function0<HealthAssessmentApi> {
    override fun invoke(): HealthAssessmentApi = provider.retrofit.create(HealthAssessmentApi::class.java)
}
