/*
 * Reloads a club's group sessions by calling getGroupSessions with forceRefresh set to true.
 */
package com.quanebex.userapp.shared.data

internal suspend fun SchedulingService.refreshGroupSessionsAfterJoin(
    clubId: String,
) = getGroupSessions(clubId, forceRefresh = true)
