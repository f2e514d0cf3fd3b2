/*
 * Gathers the health assessment and demographic data held by the view model, maps both into
 * request DTOs, and posts them through the health assessment API. The unit system sent is read
 * from the measurement repository when the call runs. Height and weight are sent as stored, with
 * no conversion in this function. Being a suspend function, it returns once the post call
 * completes.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.api.apiservice.HealthAssessmentApi
import com.quanebex.userapp.modules.api.apiservice.OnboardingDemographicDTO
import com.quanebex.userapp.modules.api.apiservice.OnboardingRequest
import com.quanebex.userapp.modules.api.dto.GenderDTO
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.coroutineScope
import mapping.toDTO

internal suspend fun OnboardingViewModel.postOnboardingResults(
) = coroutineScope {
    // The cast throws ClassCastException if the provider holds a value of another type.
    val call = (apiProvider.healthAssessmentApi.value as HealthAssessmentApi)
    val healthAssessmentDTO = healthAssessment().toDTO()

    val demographicData = demographicData()
    val measurementType = measurementRepository.measureUnitsType().value
    val dateOfBirth = demographicData.birthday
    // Any gender besides the three listed is sent as DID_NOT_ANSWER.
    val gender = when (demographicData.gender) {
        Gender.MALE -> GenderDTO.MALE
        Gender.FEMALE -> GenderDTO.FEMALE
        Gender.NON_BINARY -> GenderDTO.NON_BINARY
        else -> GenderDTO.DID_NOT_ANSWER
    }
    val weight = demographicData.weight.value
    val height = demographicData.height.value
    // This when has no else branch, so any new MeasureUnitsType value must get its own mapping
    // here.
    val unitOfMeasureDTO = when (measurementType) {
        MeasureUnitsType.IMPERIAL -> UnitOfMeasureDTO.IMPERIAL
        MeasureUnitsType.METRIC -> UnitOfMeasureDTO.METRIC
    }
    call.postOnboardingResults(
        OnboardingRequest(
            healthAssessmentDTO,
            OnboardingDemographicDTO(
                dateOfBirth,
                gender,
                weight,
                height,
                unitOfMeasureDTO,
            ),
        )
    )
}
