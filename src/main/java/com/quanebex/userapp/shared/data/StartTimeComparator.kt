package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO

/**
 * Orders [AppointmentDTO] by [AppointmentDTO.startDateTimeUtc] using [compareValues],
 * so null start times sort first.
 */
class StartTimeComparator : Comparator<AppointmentDTO> {
    /**
     * compareValues puts null before any non-null value, so appointments without a start time
     * always come first.
     */
    override fun compare(o: AppointmentDTO, o1: AppointmentDTO) =
        compareValues(o.startDateTimeUtc, o1.startDateTimeUtc)
}
