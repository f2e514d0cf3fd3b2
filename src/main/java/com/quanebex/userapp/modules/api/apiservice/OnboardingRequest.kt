/*
 * Pairs a health assessment with demographic details, and neither part may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO

data class OnboardingRequest(
    val healthAssessment: HealthAssessmentDTO,
    val demographic: OnboardingDemographicDTO,
)
