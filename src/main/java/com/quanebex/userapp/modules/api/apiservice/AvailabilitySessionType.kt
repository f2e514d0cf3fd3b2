/*
 * Lists session types by the strings Moshi reads and writes; unlike AppointmentDTO.Type it adds
 * ANY, lacks GENERAL and both group-training values, and "FitnessConsultation" maps to
 * CONSULTATION.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class AvailabilitySessionType {
    @Json(name = "Default")
    DEFAULT,

    @Json(name = "Any")
    ANY,

    @Json(name = "PersonalTraining")
    PERSONAL_TRAINING,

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
}
