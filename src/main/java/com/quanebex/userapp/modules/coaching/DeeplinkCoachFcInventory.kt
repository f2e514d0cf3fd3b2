/*
 * Loads inventory for the given membership id within the deeplink flow.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.deeplinkCoachFcInventory(
    userDetails: String,
) {
    fetchInventory(userDetails)

}
