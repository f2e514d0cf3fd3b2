package com.quanebex.userapp.modules.api.apiservice

import ys.f_2

/**
 * The names are non-null, while status and waitPosition may be null.
 */
data class AttendeeDTO(
    val memberId: Int,
    val firstName: String,
    val lastName: String,
    val status: Status?,
    val waitPosition: Int?,
) {
    /**
     * This enum has fewer constants than AppointmentDTO.Status. The two types are distinct and not
     * interchangeable.
     */
    enum class Status {
        @f_2(name = "Default")
        DEFAULT,

        @f_2(name = "Confirmed")
        CONFIRMED,

        @f_2(name = "Canceled")
        CANCELED,

        @f_2(name = "CanceledCharged")
        CANCELED_CHARGED,

        @f_2(name = "Waitlisted")
        WAITLISTED
    }
}
