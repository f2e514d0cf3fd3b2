package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleInterval
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration

/**
 * Requests personal-training availability for the schedule's coach over the given range; with no
 * selected group the duration falls back to Duration.ANY.
 */
internal suspend fun PersonalScheduleViewModel.fetchAvailabilities(
    range: ScheduleInterval,
    clubId: String
) = apiProvider.schedulingApi().availabilities(
    clubId = clubId,
    coachId = schedule.coachId,
    startDate = range.startDate,
    endDate = range.endDate,
    duration = selectedGroupFlow.value?.duration ?: Duration.ANY,
    sessionType = AvailabilitySessionType.PERSONAL_TRAINING
)
