package com.quanebex.userapp.shared.data

/**
 * Reloads the appointments for the session after booking a group session.
 * The result is returned as is.
 */
internal suspend fun bookGroupSessionFetch(service: SchedulingService, sessionId: String) =
    service.getAppointments(sessionId, true, false)
