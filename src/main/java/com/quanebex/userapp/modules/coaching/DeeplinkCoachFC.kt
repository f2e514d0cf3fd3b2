/*
 * Opens coach details for a fitness consultation reached by deeplink, fetching the tooltip profile
 * and coach data concurrently, then requiring club settings, club profile and inventory before
 * posting. The chat stays busy throughout and is reset to idle on every exit, including early
 * returns and exceptions.
 */
package com.quanebex.userapp.modules.coaching

import app.availability.CoachAvailability
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * Navigates user to booking a fitness consultation:
 * 1. scheduling settings
 * 2. inventory
 * 3. latest availabilities
 * If the required club data is missing, the data is refreshed instead.
 */
internal suspend fun CoachingViewModel.deeplinkCoachFC(planId: Long) {
    try {
        setChatState(CoachingViewModel.State.BUSY)

        // Filled by deeplinkCoachFcCoaches from another coroutine; stays null if that path found
        // no membership id.
        val coachAvailability = Ref.ObjectRef<CoachAvailability>()
        // Waits for both tasks; one failing cancels the other and rethrows.
        coroutineScope {
            awaitAll(
                async {
                    fetchToolTipUserProfile()
                },
                async {
                    deeplinkCoachFcCoaches(coachAvailability, planId)
                }
            )
        }

        val userDetails = userService.get().first()?.membershipProfile?.id ?: return
        // first, check required data
        val failedToLoad = listOf(
            getClubSettings(),
            getClubProfile(),
            getInventory()
        ).any { null == it }
        if (failedToLoad) {
            refreshData(clearData = true)
            return
        }

        // Of slots whose book-by time is still ahead, the earliest start wins: 09:00 past its
        // deadline, 11:00 and 15:00 open gives 11:00; none open gives null.
        coachAvailability.element?.let { availability ->
            val coachDetailModel = CoachDetailsModel(
                coach = availability.coach,
                nextAvailableAppointment = availability.availability
                    .filter { it.bookByDateTimeUtc.isAfter(OffsetDateTime.now()) }
                    .minByOrNull { it.startDateTimeUtc.toEpochSecond() }?.startDateTimeUtc,
                service = CoachingService.FITNESS_CONSULTATION,
                isDeepLink = true
            )

            postEffect(CoachingViewModel.CoachingEffect.OpenCoachDetails(coachDetailModel))
            savedStateHandle.set(key = "EXTRAS_KEY_PLAN_UPDATED", value = true)
        }
    } finally {
        setChatState(CoachingViewModel.State.IDLE)
    }
}
