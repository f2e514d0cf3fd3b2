package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.coaching.data.Appointment

/**
 * Appointment callback that ignores the appointment it receives and does nothing.
 */
internal object NoOpAppointmentHandler : Function1<Appointment, Unit> {
    override fun invoke(p0: Appointment) {
    }
}
