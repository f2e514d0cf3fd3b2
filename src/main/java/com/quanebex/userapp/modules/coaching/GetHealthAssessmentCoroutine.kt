/*
 * Takes healthAssessmentApi's value and awaits its healthAssessment request, visible only within
 * this file.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.getHealthAssessmentResult() = apiProvider.healthAssessmentApi.value.healthAssessment()
