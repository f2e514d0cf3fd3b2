/*
 * Suspends while passing the search and filter text, in that order, to getCoaches.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.fetchCoaches(searchText: String, filterText: String) {
    getCoaches(searchText, filterText)
}
