/*
 * Fetches a club's group sessions between the window's start and end dates through the scheduling
 * API.
 */
package com.quanebex.userapp.shared.data

import app.availability.ScheduleInterval

internal suspend fun SchedulingService.groupSessionsResponse(
    clubId: String,
    window: ScheduleInterval,
) = apiProvider.schedulingApi().groupSessionsByClub(clubId, window.startDate, window.endDate)
