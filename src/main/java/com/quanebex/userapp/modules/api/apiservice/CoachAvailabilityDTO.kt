/*
 * Pairs one coach with a list of that coach's availability entries.
 */
package com.quanebex.userapp.modules.api.apiservice

data class CoachAvailabilityDTO(
    val coach: CoachDTO,
    val availability: List<AvailabilityDTO>
)
