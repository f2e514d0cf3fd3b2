package com.quanebex.userapp.shared.data

/**
 * Looks up the appointment for the session in the current appointments state and
 * cancels it via [SchedulingService.updateAppointments]. Returns null when no
 * appointment matches.
 */
internal suspend fun cancelPersonalReservationCancel(service: SchedulingService, sessionId: String) =
    run {
        // The key comes from the current appointments state, so a missing match returns null and
        // no update runs.
        val key = service.findAppointmentKey(sessionId, service.appointmentsFlow.value) ?: return@run null
        service.updateAppointments(key)
    }
