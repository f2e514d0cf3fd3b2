/*
 * Sets BUSY, loads slots and club concurrently, then sets IDLE once both complete.
 */
package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.coaching.data.State
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun PersonalScheduleViewModel.loadSlotsWithState() {
    setState(State.BUSY)
    // If either load throws, the other is cancelled and IDLE is never set.
    coroutineScope {
        listOf(
            async { getSlots() },
            async { getClub() }
        ).awaitAll()
    }
    setState(State.IDLE)
}
