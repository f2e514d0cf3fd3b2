/*
 * Fetches a club's chatting coaches through the relationships API and keeps them in
 * ChattingCoachStore, one entry per club id. getChattingCoaches does a locked read-through, and
 * getPrimaryChattingCoach picks the primary coach from its result.
 */
package com.quanebex.userapp.shared.data

import app.club.ChattingCoachStore
import dispatchers.AppDispatchers
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.SebChatRelationDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads a club's chatting coaches, serving the store's copy unless a refresh is forced.
 */
class CoachRepository(
    internal val apiService: ApiProvider,
    dispatcher: AppDispatchers,
    private val store: ChattingCoachStore,
    private val userService: UserService
) {
    private val dispatcher: CoroutineDispatcher = dispatcher
    /**
     * This mutex is shared by all clubs, so a fetch for one club also waits on a fetch for
     * another.
     */
    private val mutex = Mutex()

    suspend fun getChattingCoaches(
        clubId: String,
        forceRefresh: Boolean = false
    ): Result<List<SebChatRelationDTO>?> = kotlin.runCatching {
        // The lock serializes callers, so concurrent misses fetch once and later callers see the
        // stored result.
        mutex.withLock {
            // Returning from runCatching inside withLock still releases the lock, because withLock
            // unlocks in a finally block.
            if (forceRefresh.not()) {
                // A stored empty list counts as a hit; only a missing entry falls through to the
                // network.
                store.get(clubId)?.let { return@runCatching it }
            }
            // This runs on every miss or forced refresh, before the fetch and while the lock is
            // held.
            userService.refreshUser()
            val list = withContext(dispatcher) {
                // An HTTP failure yields an empty list that is stored; other failures rethrow
                // their error, caught by runCatching, or give null.
                when (val r = apiService.relationships.value.getChattingCoaches()) {
                    is ApiResult.Success -> r.error
                    is ApiResult.Failure.HttpFailure -> emptyList()
                    is ApiResult.Failure<*> -> r.error?.let { throw it }
                }
            }
            // This is reached only after the fetch returns, so a thrown failure stores nothing and
            // the previous entry stays in place.
            store.set(clubId, list)
            list
        }
    }

    suspend fun clearCache() = store.clear()

    suspend fun getPrimaryChattingCoach(
        clubId: String,
        forceRefresh: Boolean = false
    ): SebChatRelationDTO? {
        val coaches = getChattingCoaches(clubId, forceRefresh).getOrNull()
        // Only a primary coach with a non-blank conversation id is returned; any failure yields
        // null.
        val primary = coaches?.firstOrNull { it.isPrimary == true }?.takeIf { it.conversationId.isNullOrBlank()
            .not() }
        return primary
    }
}
