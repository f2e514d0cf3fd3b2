/*
 * Describes one appointment record as it arrives in JSON. Each capitalised wire key maps to a
 * Kotlin property through kotlinx.serialization, and the nested Type enum decodes the appointment
 * kind from its wire name.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Non-null properties without defaults must be present in the JSON or decoding fails. Times and
 * the duration arrive as strings and are kept unparsed, so callers must convert them.
 */
@Serializable
data class Appointment(
    @SerialName("Id") val id: String,
    @SerialName("Name") val name: String?,
    @SerialName("Type") val type: Type,
    @SerialName("Staff") val staff: Staff?,
    @SerialName("Public") val public: Boolean,
    @SerialName("Source") val source: String?,
    @SerialName("Status") val status: String?,
    @SerialName("AfNumber") val afNumber: String?,
    @SerialName("Capacity") val capacity: Int,
    @SerialName("Attendees") val attendees: List<Attendee>?,
    @SerialName("Inventory") val inventory: Inventory?,
    @SerialName("SebUserId") val sebUserId: String,
    @SerialName("BookedCount") val bookedCount: Int,
    @SerialName("IsRecurrent") val isRecurrent: Boolean,
    @SerialName("EndDateTimeUtc") val endDateTimeUtc: String?,
    @SerialName("StartDateTimeUtc") val startDateTimeUtc: String?,
    @SerialName("BookByDateTimeUtc") val bookByDateTimeUtc: String?,
    @SerialName("DurationInMinutes") val durationInMinutes: String,
    @SerialName("CancelByDateTimeUtc") val cancelByDateTimeUtc: String?,
    @SerialName("SessionBookingState") val sessionBookingState: String?,
    @SerialName("IsCancelableWithCharge") val isCancelableWithCharge: Boolean,
) {
    /**
     * With default Json settings, a Type name missing from this list makes the whole Appointment
     * fail to decode, because type is non-null and has no default.
     */
    @Serializable
    enum class Type {
        @SerialName("Default")
        DEFAULT,

        @SerialName("General")
        GENERAL,

        @SerialName("PersonalTraining")
        PERSONAL_TRAINING,

        /**
         * The wire name differs from the constant: "FitnessConsultation" decodes to CONSULTATION.
         */
        @SerialName("FitnessConsultation")
        CONSULTATION,

        @SerialName("ClubTour")
        CLUB_TOUR,

        @SerialName("Class")
        CLASS,

        @SerialName("Assessment")
        ASSESSMENT,

        @SerialName("Lead")
        LEAD,

        @SerialName("ClubReservation")
        CLUB_RESERVATION,

        @SerialName("GroupTraining")
        GROUP_TRAINING,

        @SerialName("SmallGroupTraining")
        SMALL_GROUP_TRAINING,
    }
}
