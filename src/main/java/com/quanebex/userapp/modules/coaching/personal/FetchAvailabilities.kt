/*
 * Requests personal-training availabilities for the view model's coach at one club, bounded by the
 * start and end dates of a schedule interval.
 */
package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleInterval
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration

/**
 * Sends clubId as afNumber, and falls back to Duration.ANY when no group is selected.
 */
internal suspend fun PersonalScheduleViewModel.fetchAvailabilities(
    range: ScheduleInterval,
    clubId: String
) = apiProvider.schedulingApi().availabilities(
    afNumber = clubId,
    coachId = coach.id,
    startDateTimeUtc = range.startDate,
    endDateTimeUtc = range.endDate,
    duration = selectedGroupFlow.value?.duration ?: Duration.ANY,
    type = AvailabilitySessionType.PERSONAL_TRAINING
)
