package com.quanebex.userapp.shared.data

/**
 * Reloads the group sessions after booking a group session.
 */
internal suspend fun bookGroupSessionLoad(service: SchedulingService, sessionId: String) =
    service.getGroupSessions(sessionId, forceRefresh = true)
