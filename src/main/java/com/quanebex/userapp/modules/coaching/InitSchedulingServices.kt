/*
 * Loads scheduling data for the current user's club while the view model is BUSY, then reports the
 * Coaching Home screen to analytics. It returns early without a user id or club id, and the
 * finally block resets state to IDLE either way.
 */
package com.quanebex.userapp.modules.coaching

import app.bridge.ListUtils
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.shared.analytics.IAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import navigation.CoachingUiState

internal suspend fun CoachingViewModel.initSchedulingServices(
    scope: CoroutineScope,
) {
    try {
        state = CoachingViewModel.State.BUSY

        // Uses the cached user only if it has a membership; otherwise it fetches the user again.
        val user = userService.userFlow.first()?.takeIf { it.membership != null } ?: userService.fetchUser() ?: return

        val userId = user.id ?: return
        val clubId = user.membership?.clubId ?: return
        cancelReason = clubId

        fetchSchedulingSettings()

        isInventoryEnabled.value = !ListUtils.isTrue(user.memberType == MemberType.TRIAL) || !ListUtils.isNotTrue(getClubSettings()?.canTrialMembersScheduleServices)

        // The three child loads run concurrently on the given scope, and all must finish before
        // the analytics step.
        listOf(
            scope.async { schedulingServicesChild1(clubId, userId) },
            scope.async { schedulingServicesChild2(clubId) },
            scope.async { schedulingServicesChild3(clubId) },
        ).awaitAll()

        // hasLoaded limits the screen event to the first completed load.
        if (!hasLoaded) {
            val hasEvolt = (chatHeaderState.value as CoachingUiState).hasEvolt
            analytics.trackScreen(
                "Coaching Home",
                IAnalytics.ScreenProps.CoachingHome(
                    hasEvolt,
                    ListUtils.isTrue(getClubSettings()?.fitnessConsultationOffered),
                    ListUtils.isTrue(getClubSettings()?.personalTrainingOffered),
                    ListUtils.isTrue(getClubSettings()?.groupTrainingOffered) || ListUtils.isTrue(getClubSettings()?.smallGroupTrainingOffered),
                )
            )

            hasLoaded = true
        }
    } finally {
        state = CoachingViewModel.State.IDLE
    }
}
