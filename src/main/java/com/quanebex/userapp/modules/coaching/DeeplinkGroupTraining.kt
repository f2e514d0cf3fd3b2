/*
 * Handles a group-training deeplink by loading club, scheduling and inventory data in parallel. It
 * then passes the cached inventory to onInventoryLoaded. Missing data triggers a full refresh
 * instead. The chat state stays busy until the finally block sets it idle on every exit.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import vz.y1_2

suspend fun CoroutineScope.deeplinkGroupTraining(
    viewModel: CoachingViewModel,
    refresh: Boolean
) {
    try {
        viewModel.setChatState(CoachingViewModel.State.BUSY)
        listOf(
            async { viewModel.fetchMyClub() },
            async {
                val user = viewModel.userService.userFlow.first()
                val membership = user?.membership
                val membershipId = membership?.id
                // With no membership, the scheduling and inventory fetches are skipped, while the
                // club fetch still runs.
                if (user == null || membership == null || membershipId == null) return@async null
                awaitAll(
                    async { viewModel.fetchSchedulingSettings() },
                    async { viewModel.fetchInventory(membershipId) })
            }).awaitAll()

        val user = viewModel.userService.userFlow.first()
        val membership = user?.membership
        val membershipId = membership?.id
        if (user == null || membership == null || membershipId == null) return
        // If any of the three cached values is null, a full refresh runs instead of showing the
        // inventory.
        if (listOf(
                viewModel.getClubSettings(),
                viewModel.getClubProfile(),
                viewModel.getInventory()
            ).any { it == null }
        ) {
            viewModel.refreshData(true)
            return
        }

        val inventory = viewModel.getInventory()
        // The empty-list branch runs only if getInventory returns null here after passing the
        // check above. The refresh argument is passed through unchanged.
        viewModel.onInventoryLoaded(if (inventory != null) y1_2.k(inventory) else emptyList(), refresh)

        viewModel.savedStateHandle.put(true, "EXTRAS_KEY_PLAN_UPDATED")
    } finally {
        viewModel.setChatState(CoachingViewModel.State.IDLE)
    }
}
