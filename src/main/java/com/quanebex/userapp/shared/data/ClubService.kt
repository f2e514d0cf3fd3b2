/*
 * Serves club reads through caches: each getter returns the cached value for the club id unless
 * forceRefresh is true, and otherwise calls the club API service and stores the fresh result. My
 * club uses a fixed key instead of a club id. Activity keeps the API's ApiResult shape. Busyness,
 * full club and my club wrap their work in runCatching, so anything thrown by
 * ResultUtils.getOrThrow or a conversion comes back as a failed Result.
 */
package com.quanebex.userapp.shared.data

import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import app.club.FullClub
import clubdata.FullClubCache
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ClubActivity
import com.quanebex.userapp.modules.api.apiservice.ClubBusyMeter
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext

/** Owns club-scoped reads: full club detail, busy-meter, club activity, my-club, and the club caches they read. */
class ClubService(
    private val apiClientProvider: ApiProvider,
    private val dispatcher: AppDispatchers,
    private val memoryStore: ClubDataStore,
    private val activityCache: ClubActivityCache,
    private val fullClubCache: FullClubCache,
    private val busynessCache: ClubBusynessCache,
) {

    /**
     * The busyness cache is not cleared here, so busy-meter data cached before this call is still
     * served afterwards.
     */
    suspend fun clearClubCache() {
        memoryStore.clear()
        fullClubCache.clear()
        activityCache.clear()
    }

    suspend fun getClubActivity(clubId: String, forceRefresh: Boolean): ApiResult<ClubActivity> {
        val cached = if (forceRefresh.not()) activityCache.get(clubId) else null
        if (cached != null) {
            return ApiResult.Success.ValueSuccess(cached)
        }
        val response = withContext(dispatcher) {
            apiClientProvider.clubApiService().geClubActivity(clubId)
        }
        // Only an HttpResponse success is cached; any other result is returned without being
        // stored, so the next call goes to the API again.
        if (response is ApiResult.Success.HttpResponse) {
            activityCache.set(clubId, response.value)
        }
        return response
    }

    suspend fun getClubBusyness(clubId: String, forceRefresh: Boolean): Result<GymBusyness> =
        runCatching {
            val cached = if (forceRefresh.not()) busynessCache.get(clubId) else null
            if (cached != null) {
                return@runCatching cached.toDomain().getOrThrow()
            }
            val response = apiClientProvider.clubApiService().getBusyMeter(clubId)
            val busyMeter = ResultUtils.getOrThrow(response)
            busynessCache.set(clubId, busyMeter)
            busyMeter.toDomain().getOrThrow()
        }

    suspend fun getFullClub(clubId: String, forceRefresh: Boolean): Result<FullClub> =
        runCatching {
            val cached = if (forceRefresh.not()) fullClubCache.get(clubId) else null
            if (cached != null) {
                return@runCatching cached
            }
            val fullClub = withContext(dispatcher) {
                ResultUtils.getOrThrow(apiClientProvider.clubApiService().getFullClub(clubId))
            }.toFullClub()
            // The already converted FullClub is cached, so cache hits skip toFullClub.
            fullClubCache.set(clubId, fullClub)
            fullClub
        }

    suspend fun getMyClub(forceRefresh: Boolean): Result<ClubProfile> =
        runCatching {
            val cached = if (forceRefresh.not()) memoryStore.get("myClub") else null
            if (cached != null) {
                return@runCatching cached
            }
            val response = withContext(dispatcher) {
                ResultUtils.getOrThrow(apiClientProvider.clubApiService().getMyClub())
            }
            val status = response.clubProfile
            // The fixed key "myClub" lives in the shared memory store, which clearClubCache wipes.
            memoryStore.set("myClub", status)
            status
        }
}
