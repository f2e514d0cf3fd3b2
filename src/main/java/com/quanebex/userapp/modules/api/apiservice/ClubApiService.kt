package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Api service implementation for Club. */
interface ClubApiService {
    /**
     * Gets a list of clubs.
     *
     * @param latitude The latitude to search.
     * @param longitude The longitude to search.
     * @param unitSystem The unit system.
     * @param radius The search radius.
     * @param page The page to get.
     * @param pageSize The page size.
     */
    @GET("mobile/api/location/search")
    suspend fun searchClubsByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("unitSystem") unitSystem: UnitSystem,
        @Query("radius") radius: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResult<List<ClubSearchDTO>>

    /** Gets a club.
     *
     * @param locationId The location to get.
     */
    @GET("mobile/api/location/profile/{afNumber}")
    suspend fun getClub(@Path("afNumber") locationId: String): ApiResult<ClubDTO>

    /** Gets a club's busy meter.
     *
     * @param afNumber The location to get.
     */
    @GET("mobile/api/clubs/{afNumber}/busy-meter")
    suspend fun getBusyMeter(@Path("afNumber") afNumber: String): ApiResult<ClubBusyMeter>

    /** Gets a club's activity.
     *
     * @param afNumber The location to get.
     */
    @GET("mobile/api/clubs/{afNumber}/activity")
    suspend fun geClubActivity(@Path("afNumber") afNumber: String): ApiResult<ClubActivity>

    /** Gets a club's full profile.
     *
     * @param afNumber The location to get.
     */
    @GET("mobile/api/clubs/{afNumber}/profile")
    suspend fun getFullClub(@Path("afNumber") afNumber: String): ApiResult<FullClubDTO>

    /**
     * Takes no club id because the server resolves the club from the signed-in user, unlike the
     * afNumber lookups above, which all pass the club identifier as a path segment.
     */
    @GET("mobile/api/me/user/my-gym")
    suspend fun getMyClub(): ApiResult<MyClubResponse>
}
