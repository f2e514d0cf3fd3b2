/*
 * Suspends while passing the search text straight through to getInventory.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.fetchInventory(searchText: String) {
    getInventory(searchText)
}
