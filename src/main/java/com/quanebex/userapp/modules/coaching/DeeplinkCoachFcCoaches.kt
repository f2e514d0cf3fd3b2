/*
 * Runs three fetches concurrently as children of the caller's job: scheduling settings, inventory
 * for the membership id, and availabilities written into the shared holder. Without a membership
 * id it returns null and fetches nothing, leaving the holder empty.
 */
package com.quanebex.userapp.modules.coaching

import app.availability.CoachAvailability
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first

// 3x retrievals (scheduling settings, inventory and availabilities)
internal suspend fun CoachingViewModel.deeplinkCoachFcCoaches(
    coachAvailability: Ref.ObjectRef<CoachAvailability>,
    planId: Long
) = with(CoroutineScope(currentCoroutineContext())) {
    val userDetails = userService.get().first()?.membershipProfile?.id ?: return@with null
    return@with listOf(
        async {
            deeplinkCoachFcSchedulingSettings()
        },
        async {
            deeplinkCoachFcInventory(userDetails)
        },
        async {
            deeplinkCoachFcAvailabilities(coachAvailability, userDetails, planId)
        }
    ).awaitAll()
}
