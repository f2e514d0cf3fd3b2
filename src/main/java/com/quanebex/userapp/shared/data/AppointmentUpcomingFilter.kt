/*
 * Predicate that keeps appointments that have not yet ended.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal object AppointmentUpcomingFilter : (AppointmentDTO) -> Boolean {
    /**
     * The end is the start plus the duration, compared with the current UTC time. For example, a
     * 60-minute session starting at 10:00Z still passes at 10:30Z.
     */
    override fun invoke(dto: AppointmentDTO): Boolean =
        dto.startDateTimeUtc.plusMinutes(dto.durationInMinutes.intValue.toLong()).isAfter(OffsetDateTime.now(ZoneOffset.UTC))
}
