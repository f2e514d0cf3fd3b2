/*
 * Runs the settings and inventory wrappers concurrently for the current user's membership; both
 * results are Unit because the wrappers return nothing.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CoroutineScope.deeplinkCoachSchedulePcCoaches(model: CoachingViewModel): List<Any?>? {
    val user = model.userService.user.firstOrNull()
    // A missing user or membership id skips all loading and yields null.
    val membershipId = user?.membership?.mId ?: return null
    return listOf(
        async { deeplinkCoachSchedulePcSettings(model) },
        async { deeplinkCoachSchedulePcInventory(model, membershipId) },
    ).awaitAll()
}
