/*
 * Describes one appointment in the JSON shape that Moshi maps, with three nested enums whose @Json
 * names give the exact strings used on the wire. The start, book-by and cancel-by times are
 * OffsetDateTime values, and Moshi has no built-in adapter for that type, so whatever reads this
 * class must supply one.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime
import com.squareup.moshi.Json

/**
 * Only the fields typed with ?, such as coach, attendee, inventoryId and waitingCount, can hold
 * null; the id, the three times, the enums and capacity always carry a value.
 */
data class AppointmentDTO(
    val id: String,
    val afNumber: String?,
    val name: String?,
    val startDateTimeUtc: OffsetDateTime,
    val bookByDateTimeUtc: OffsetDateTime,
    val cancelByDateTimeUtc: OffsetDateTime,
    val durationInMinutes: Duration,
    val type: Type,
    val status: Status,
    val source: Source,
    val isCancelableWithCharge: Boolean?,
    val coach: CoachDTO?,
    val capacity: Int,
    val attendee: List<AttendeeDTO>?,
    val inventoryId: String?,
    val waitingCount: Int?,
) {

    enum class Source {
        @Json(name = "Default")
        DEFAULT,

        @Json(name = "ClubHub")
        CLUB_HUB,

        @Json(name = "ClubOs")
        CLUB_OS,

        @Json(name = "Membr")
        MEMBR,

        @Json(name = "ClubWise")
        CLUB_WISE,

        @Json(name = "FitnessForce")
        FITNESS_FORCE;
    }

    enum class Status {
        @Json(name = "Default")
        DEFAULT,

        @Json(name = "Active")
        ACTIVE,

        @Json(name = "Confirmed")
        CONFIRMED,

        @Json(name = "Canceled")
        CANCELED,

        @Json(name = "Rescheduled")
        RESCHEDULED,

        @Json(name = "Available")
        AVAILABLE,

        @Json(name = "CanceledCharged")
        CANCELED_CHARGED,

        @Json(name = "Completed")
        COMPLETED,

        @Json(name = "Waitlisted")
        WAITLISTED;
    }

    enum class Type {
        @Json(name = "Default")
        DEFAULT,

        @Json(name = "General")
        GENERAL,

        @Json(name = "PersonalTraining")
        PERSONAL_TRAINING,

        /**
         * The constant name differs from the wire string here: "FitnessConsultation" reads into
         * CONSULTATION.
         */
        @Json(name = "FitnessConsultation")
        CONSULTATION,

        @Json(name = "ClubTour")
        CLUB_TOUR,

        @Json(name = "Class")
        CLASS,

        @Json(name = "Assessment")
        ASSESSMENT,

        @Json(name = "Lead")
        LEAD,

        @Json(name = "ClubReservation")
        CLUB_RESERVATION,

        @Json(name = "GroupTraining")
        GROUP_TRAINING,

        @Json(name = "SmallGroupTraining")
        SMALL_GROUP_TRAINING
    }
}
