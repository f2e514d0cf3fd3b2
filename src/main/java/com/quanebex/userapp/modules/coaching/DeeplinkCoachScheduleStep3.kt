/*
 * Schedule step that loads only the inventory for the given membership id.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deeplinkCoachScheduleStep3(model: CoachingViewModel, membershipId: String) {
    model.fetchInventory(membershipId)
}
