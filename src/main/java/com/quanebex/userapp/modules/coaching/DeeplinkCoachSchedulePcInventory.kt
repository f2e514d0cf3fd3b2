/*
 * Delegates to fetchInventory for the given membership id, discarding its result.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun deeplinkCoachSchedulePcInventory(
    model: CoachingViewModel,
    membershipId: String,
) {
    model.fetchInventory(membershipId)
}
