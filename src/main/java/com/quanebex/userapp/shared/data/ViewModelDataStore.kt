/*
 * Lets the coach lists be dropped together: evictAll empties the chatting coach store and then the
 * coach cache.
 */
package com.quanebex.userapp.shared.data

import app.club.ChattingCoachStore
import app.club.CoachCache

/**
 * The club's coach lists held in memory for the screens' view models; they belong to the
 * membership's club, so unlinking it drops them with the club and scheduling caches.
 */
class ViewModelDataStore(
    private val chattingCoachStore: ChattingCoachStore,
    private val coachCache: CoachCache,
) {
    suspend fun evictAll() {
        chattingCoachStore.clear()
        coachCache.clear()
    }
}
