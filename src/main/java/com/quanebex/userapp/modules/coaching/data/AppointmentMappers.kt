package com.quanebex.userapp.modules.coaching.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO

/**
 * The Kotlin callers' form of AppointmentMapperKt.toAppointment: the member whose wait position is
 * read, and whether the appointment is a booked one.
 */
fun AppointmentDTO.toAppointment(userMembershipId: Long? = null, isComingFromScheduleWidget: Boolean = false): Appointment =
    AppointmentMapperKt.toAppointment(this, userMembershipId, isComingFromScheduleWidget)
