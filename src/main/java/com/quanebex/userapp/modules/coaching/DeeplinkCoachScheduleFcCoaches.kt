/*
 * Loads scheduling settings and inventory concurrently for the current user's membership and
 * returns both results in that order.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CoroutineScope.deeplinkCoachScheduleFcCoaches(model: CoachingViewModel): List<Any?>? {
    val user = model.userService.user.firstOrNull()
    // Without a user or membership id, nothing is fetched and null is returned.
    val membershipId = user?.membership?.mId ?: return null
    return listOf(
        async { model.fetchSchedulingSettings() },
        async { model.fetchInventory(membershipId) },
    ).awaitAll()
}
