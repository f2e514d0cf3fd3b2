package com.quanebex.userapp.modules.coaching

import app.availability.CoachAvailability
import kotlin.jvm.internal.Ref

// stores the fetched availability in the shared holder read by the caller
internal suspend fun CoachingViewModel.deeplinkCoachFcAvailabilities(
    coachAvailability: Ref.ObjectRef<CoachAvailability>,
    userDetails: String,
    planId: Long
) {
    // Written from a child coroutine; the caller reads it only after all children finish, and a
    // null result leaves the holder empty.
    coachAvailability.element = fetchAvailabilities(userDetails, planId)
}
