/*
 * Onboarding demographics where only the birthday may be null. Height and weight are metric, while
 * the display unit is stored separately.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.dto.GenderDTO
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO
import java.time.LocalDate

data class OnboardingDemographicDTO(
    val birthday: LocalDate?,
    val gender: GenderDTO,
    val heightInCm: Double,
    val weightInKg: Double,
    val preferredDisplayUnitOfMeasure: UnitOfMeasureDTO,
)
