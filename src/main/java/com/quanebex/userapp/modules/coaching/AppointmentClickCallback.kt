/*
 * Handles a tap on an appointment by its type. Personal training and consultation appointments
 * store a CancelState built from the appointment in the view model, then log a screen view
 * carrying the appointment's details. Any other type is passed, together with the club profile, to
 * the view model's coordinate method as an OpenAppointment effect.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.shared.analytics.IAnalytics
import cancellation.CancelState

class AppointmentClickCallback(
    private val viewModel: CoachingViewModel,
) : (Appointment) -> Unit {
    override fun invoke(appointment: Appointment) {
        when (appointment.type) {
            // Training and consultation sessions open the cancellation sheet.
            Appointment.Type.PERSONAL_TRAINING,
            Appointment.Type.CONSULTATION -> {
                // The label sets the tracked screen name; for example, PERSONAL_TRAINING yields
                // "Personal Training Cancelation Screen".
                val label = if (appointment.type == Appointment.Type.PERSONAL_TRAINING) "Personal Training" else "Fitness Consultation"
                viewModel.setCancelSession(CancelState(appointment))
                // When no coach is set, the coach name is sent as an empty string and the coach id
                // as -1. The start time fills two slots.
                viewModel.analytics.trackScreen(
                    "$label Cancelation Screen",
                    IAnalytics.ScreenProps.ClassDetailsProps(
                        appointment.type.name,
                        appointment.coach?.name.orEmpty(),
                        appointment.coach?.id ?: -1,
                        appointment.name,
                        appointment.durationInMinutes,
                        appointment.startDateTimeUtc,
                        appointment.startDateTimeUtc,
                        viewModel.clubName.value,
                        AppointmentAttendeeHelper.getRemainingSpots(appointment),
                        null,
                        null,
                        null,
                    ),
                )
            }
            else -> {
                // Without a club profile the tap is ignored, and no effect is sent.
                val profile = viewModel.getClubProfile() ?: return
                viewModel.coordinate(CoachingViewModel.CoachingEffect.OpenAppointment(profile, appointment))
            }
        }
    }
}
