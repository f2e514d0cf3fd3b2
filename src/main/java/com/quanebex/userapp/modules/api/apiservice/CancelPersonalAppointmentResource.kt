/*
 * Wraps the appointment returned by a cancellation, which may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class CancelPersonalAppointmentResource(
    val appointment: AppointmentDTO?
)
