/*
 * Describes one attendee of an appointment; status and waitPosition may be null, and status uses
 * its own five-value enum that Moshi maps through @Json names such as "CanceledCharged".
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

data class AttendeeDTO(
    val memberId: Int,
    val firstName: String,
    val lastName: String,
    val status: Status?,
    val waitPosition: Int?,
) {
    enum class Status {
        @Json(name = "Default")
        DEFAULT,

        @Json(name = "Confirmed")
        CONFIRMED,

        @Json(name = "Canceled")
        CANCELED,

        @Json(name = "CanceledCharged")
        CANCELED_CHARGED,

        @Json(name = "Waitlisted")
        WAITLISTED
    }
}
