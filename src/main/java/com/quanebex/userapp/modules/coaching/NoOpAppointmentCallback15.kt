/*
 * Appointment callback that ignores the appointment it receives and does nothing.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.Appointment

object NoOpAppointmentCallback15 : (Appointment) -> Unit { override fun invoke(appointment: Appointment) {} }
