/*
 * Function-object predicate that keeps appointment DTOs whose status is one of the five listed
 * values. Every other status yields false.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO

internal object AppointmentStatusFilter : (AppointmentDTO) -> Boolean {
    override fun invoke(dto: AppointmentDTO): Boolean = dto.status in arrayOf(
        AppointmentDTO.Status.ACTIVE,
        AppointmentDTO.Status.CONFIRMED,
        AppointmentDTO.Status.RESCHEDULED,
        AppointmentDTO.Status.WAITLISTED,
        AppointmentDTO.Status.DEFAULT,
    )
}
