/*
 * Reads coaches through the coaching API on the dispatcher and keeps them in CoachCache. A cache
 * hit skips the network unless the caller forces a refresh.
 */
package com.quanebex.userapp.shared.data

import app.club.CoachCache
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.CoachDTO
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Loads the coaches a member can book at a club, serving the cached list unless a refresh is forced. */
class CoachingService(
    private val apiProvider: ApiProvider,
    dispatcher: AppDispatchers,
    private val cache: CoachCache,
) {
    private val dispatcher: CoroutineDispatcher = dispatcher

    suspend fun getCoaches(userId: String, clubCode: String, forceRefresh: Boolean): Result<List<CoachDTO>?> =
        runCatching {
            // The list comes from the member's own endpoint, so it is kept per member and club.
            val key = "$userId/$clubCode"
            // A null from the cache counts as a miss. A key such as "42/ABC" is shared only by the
            // same member at the same club.
            if (!forceRefresh) cache.get(key)?.let { return@runCatching it }
            val coaches = withContext(dispatcher) {
                // getOrThrow throws on failure. runCatching turns that into a failed Result, and
                // the cache is left unchanged.
                apiProvider.coaching.value.memberCoaches(clubCode).getOrThrow().coach
            }
            cache.set(key, coaches)
        }
}
