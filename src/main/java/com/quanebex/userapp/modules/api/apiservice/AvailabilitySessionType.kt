package com.quanebex.userapp.modules.api.apiservice

import ys.f_2

/**
 * ANY has no matching constant in AppointmentDTO.Type. CONSULTATION carries the string
 * "FitnessConsultation", as it does there.
 */
enum class AvailabilitySessionType {
    @f_2(name = "Default")
    DEFAULT,

    @f_2(name = "Any")
    ANY,

    @f_2(name = "PersonalTraining")
    PERSONAL_TRAINING,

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
}
