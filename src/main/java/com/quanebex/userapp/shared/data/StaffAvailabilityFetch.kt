/*
 * Fetches one page of staff availability for a club and converts each entry to the
 * CoachAvailability model. Every filter and paging argument passes unchanged to the scheduling
 * API's nextAvailabilities call.
 */
package com.quanebex.userapp.shared.data

import app.availability.CoachAvailability
import app.availability.ScheduleInterval
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import mapping.IntSizeFactory

internal suspend fun StaffAvailabilityRepository.fetchStaffAvailability(
    clubId: String,
    duration: Duration,
    window: ScheduleInterval,
    sessionType: AvailabilitySessionType,
    staffFilter: String?,
    memberIds: List<Long>?,
    pageIndex: Int,
    pageSize: Int,
): List<CoachAvailability>? {
    val response = api.schedulingApi().nextAvailabilities(
        clubId, duration, window.startDate, window.endDate,
        sessionType, staffFilter, memberIds, pageIndex, pageSize,
    )
    // When getOrNull yields null, this function returns null rather than an empty list.
    val resource = ResultUtils.getOrNull(response) ?: return null
    // A response without a coachAvailability list also returns null, so callers get the same null
    // for both cases.
    val availability = resource.coachAvailability ?: return null
    // Entries keep their order, and IntSizeFactory maps each one.
    return availability.map { IntSizeFactory.toCoachAvailability(it) }
}
