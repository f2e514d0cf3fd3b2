package com.quanebex.userapp.shared.data

/**
 * Reloads the group sessions after cancelling a group session.
 */
internal suspend fun cancelGroupSessionLoad(service: SchedulingService, sessionId: String) =
    service.getGroupSessions(sessionId, forceRefresh = true)
