package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime
import ys.f_2

/**
 * Times are OffsetDateTime values, so each keeps its own offset. Nullable fields may be absent,
 * while capacity has no null case.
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
        @f_2(name = "Default")
        DEFAULT,

        @f_2(name = "ClubHub")
        CLUB_HUB,

        @f_2(name = "ClubOs")
        CLUB_OS,

        @f_2(name = "Membr")
        MEMBR,

        @f_2(name = "ClubWise")
        CLUB_WISE,

        @f_2(name = "FitnessForce")
        FITNESS_FORCE;
    }

    enum class Status {
        @f_2(name = "Default")
        DEFAULT,

        @f_2(name = "Active")
        ACTIVE,

        @f_2(name = "Confirmed")
        CONFIRMED,

        @f_2(name = "Canceled")
        CANCELED,

        @f_2(name = "Rescheduled")
        RESCHEDULED,

        @f_2(name = "Available")
        AVAILABLE,

        /**
         * CANCELED_CHARGED is a separate constant from CANCELED, so code that checks only CANCELED
         * does not match it.
         */
        @f_2(name = "CanceledCharged")
        CANCELED_CHARGED,

        @f_2(name = "Completed")
        COMPLETED,

        @f_2(name = "Waitlisted")
        WAITLISTED;
    }

    enum class Type {
        @f_2(name = "Default")
        DEFAULT,

        @f_2(name = "General")
        GENERAL,

        @f_2(name = "PersonalTraining")
        PERSONAL_TRAINING,

        /**
         * The string given to f_2 here is "FitnessConsultation", not the constant's name. Renaming
         * CONSULTATION leaves that string as it is.
         */
        @f_2(name = "FitnessConsultation")
        CONSULTATION,

        @f_2(name = "ClubTour")
        CLUB_TOUR,

        @f_2(name = "Class")
        CLASS,

        @f_2(name = "Assessment")
        ASSESSMENT,

        @f_2(name = "Lead")
        LEAD,

        @f_2(name = "ClubReservation")
        CLUB_RESERVATION,

        @f_2(name = "GroupTraining")
        GROUP_TRAINING,

        @f_2(name = "SmallGroupTraining")
        SMALL_GROUP_TRAINING
    }
}
