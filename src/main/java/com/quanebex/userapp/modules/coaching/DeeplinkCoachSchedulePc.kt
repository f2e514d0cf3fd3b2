/*
 * Handles a coach-schedule deeplink by loading club, scheduling and inventory data in parallel,
 * then opening the coach's page. If any cached result is missing, it requests a full refresh
 * instead. The chat state is busy for the whole run and reset to idle on every exit.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.deeplinkCoachSchedulePC(viewModel: CoachingViewModel, coachId: String) {
    // Same as deeplinkGroupTraining but opens the coach page if/when data is ready.
    try {
        viewModel.setChatState(CoachingViewModel.State.BUSY)
        // Both branches finish before the null checks below read the cached results. Without a
        // membership, the second branch fetches nothing.
        listOf(
            async { viewModel.fetchMyClub() },
            async {
                viewModel.userService.userFlow.first()?.membership?.id?.let { membershipId ->
                    awaitAll(
                        async { viewModel.fetchSchedulingSettings() },
                        async { viewModel.fetchInventory(membershipId) })
                }
            }).awaitAll()

        // With no user or no membership, the deeplink ends here without opening a page.
        val user = viewModel.userService.userFlow.first() ?: return
        val membershipId = user.membership?.id ?: return

        if (listOf(
                viewModel.getClubSettings(),
                viewModel.getClubProfile(),
                viewModel.getInventory()
            ).any { it == null }
        ) {
            viewModel.refreshData(true)
            return
        }

        // A non-numeric coachId makes toLong throw, and the finally block still resets the state.
        val coach = withContext(viewModel.ioContext) {
            viewModel.coachingService.coachInfo(coachId.toLong(), viewModel.cancelReason)
        }
        coach?.let {
            viewModel.coordinate(CoachingViewModel.CoachingEffect.OpenCoach(CoachDtoMapper.toCoach(it)))
        }
        // The flag is set even when coachInfo returns null and no page opens.
        viewModel.savedStateHandle.put(true, "EXTRAS_KEY_PLAN_UPDATED")
    } finally {
        viewModel.setChatState(CoachingViewModel.State.IDLE)
    }
}
