/*
 * A shared appointment callback that ignores the appointment it receives and does nothing.
 */
package com.quanebex.userapp.modules.coaching.reservations

import com.quanebex.userapp.modules.coaching.data.Appointment

internal object NoOpAppointmentClick : (Appointment) -> Unit {
    override fun invoke(appointment: Appointment) {}
}
