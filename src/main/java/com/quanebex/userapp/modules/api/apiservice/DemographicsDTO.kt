/*
 * Holds a user's demographic data, with every field nullable so any may be unknown.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.dto.GenderDTO
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO
import java.time.LocalDate

/**
 * Weight and height are stored in kilograms and centimetres, whatever the preferred display unit
 * is.
 */
data class DemographicsDTO(
    val dateOfBirth: LocalDate?,
    val weightInKg: Double?,
    val heightInCm: Double?,
    val gender: GenderDTO?,
    val preferredDisplayUnitOfMeasure: UnitOfMeasureDTO?
)
