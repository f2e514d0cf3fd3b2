/*
 * Handles a tap on an appointment by branching on its type. Personal training and consultation
 * appointments start cancellation: a new CancelState for the appointment is stored in the view
 * model and a screen view is tracked with the club name as location. Any other type goes to the
 * view model's coordinator as an AppointmentSelected event carrying the club profile.
 */
package com.quanebex.userapp.modules.coaching.reservations

import cancellation.CancelState
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.shared.analytics.IAnalytics

internal class ReservationsScreenAppointmentClick(
    val viewModel: ReservationsViewModel,
) : (Appointment) -> Unit {
    override fun invoke(appointment: Appointment) {
        val type = appointment.type
        when (type) {
            Appointment.Type.PERSONAL_TRAINING,
            Appointment.Type.CONSULTATION,
            -> {
                // The label becomes part of the tracked screen name, e.g. "Personal Training
                // Cancelation Screen".
                val appointmentType = if (type == Appointment.Type.PERSONAL_TRAINING) {
                    "Personal Training"
                } else {
                    "Fitness Consultation"
                }
                viewModel.updateCancelState(CancelState(appointment))
                viewModel.analytics.trackScreen(
                    "$appointmentType Cancelation Screen",
                    IAnalytics.ScreenProps.AppointmentCancelationProps(location = viewModel.clubName),
                )
            }

            else -> {
                viewModel.coordinate(
                    ReservationsViewModel.Event.AppointmentSelected(
                        clubProfile = viewModel.clubProfile,
                        appointment = appointment,
                    ),
                )
            }
        }
    }
}
