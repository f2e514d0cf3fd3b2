/*
 * Opens a deep-linked coach's details. Club data, scheduling settings, inventory and that coach's
 * availability load in parallel; then missing club data triggers a refresh, and otherwise an
 * effect opens the coach with the earliest still-bookable slot preselected.
 */
package com.quanebex.userapp.modules.coaching

import app.availability.CoachAvailability
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService
import app.bridge.ListUtils
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CoroutineScope.deeplinkCoachPc(model: CoachingViewModel, deeplinkId: String) {
    try {
        // Filled in by the availability request below
        var coachAvailability: CoachAvailability? = null
        model.setChatState(CoachingViewModel.State.BUSY)
        awaitAll(
            async { model.fetchMyClub() },
            async {
                // Without a user or membership id this branch returns null, so only the club fetch
                // runs.
                val member = model.userService.userFlow.firstOrNull() ?: return@async null
                val membershipId = member.membership?.id ?: return@async null
                ListUtils.listOf(
                    async { model.fetchSchedulingSettings() },
                    async { model.fetchInventory(membershipId) },
                    async { coachAvailability = model.fetchAvailabilities(membershipId, deeplinkId.toLong()) },
                ).awaitAll()
            },
        )
        val member = model.userService.userFlow.firstOrNull()
        val membership = member?.membership
        if (member == null || membership?.id == null) return

        // Any missing club data triggers a refresh instead of opening the coach
        if (arrayOf(
                model.getClubSettings(),
                model.getClubProfile(),
                model.getInventory()
            ).any { it == null }
        ) {
            model.refreshData(true)
            return
        }

        // This is null when no availability was obtained, so no coach is opened.
        val availability = coachAvailability ?: return
        val coach = availability.coach
        val coachDetails = CoachDetailsModel(
            coach = coach,
            selectedSlotDateTime = availability
                .availability
                .filter { ListUtils.isTrue(it.bookByDateTimeUtc.isAfter(OffsetDateTime.now())) }
                .minByOrNull { it.startDateTimeUtc.toEpochSecond() }
                ?.startDateTimeUtc,
            coachingService = CoachingService.PERSONAL_TRAINING,
            pcAllowed = true,
        )

        model.sendEffect(CoachingViewModel.CoachingEffect.OpenCoachDetails(coachDetails))
        model.savedStateHandle.put(true, "EXTRAS_KEY_PLAN_UPDATED")
    } finally {
        // This runs on early returns and exceptions as well, so the chat never stays BUSY.
        model.setChatState(CoachingViewModel.State.IDLE)
    }
}
