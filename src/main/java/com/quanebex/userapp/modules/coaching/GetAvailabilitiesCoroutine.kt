/*
 * Asks the scheduling API for a coach's consultation availabilities at one club within a schedule
 * interval, with any duration accepted.
 */
package com.quanebex.userapp.modules.coaching

import app.availability.ScheduleInterval
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration

private suspend fun CoachingViewModel.getAvailabilities(
    range: ScheduleInterval,
    coachId: String,
    clubId: Long
) = apiProvider.schedulingApi().availabilities(coachId, clubId, range.startDate, range.endDate, Duration.ANY, AvailabilitySessionType.CONSULTATION)
