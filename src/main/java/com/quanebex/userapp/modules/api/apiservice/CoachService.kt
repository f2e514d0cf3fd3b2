/*
 * Declares suspending Retrofit calls for staff and coach data, and each call returns its body
 * wrapped in ApiResult.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CoachService {

    @GET("mobile/api/staff")
    suspend fun clubStaff(@Query("afNumber") afNumber: String): ApiResult<List<CoachDTO>>

    @GET("mobile/api/staff/{id}")
    suspend fun coachInfo(
        @Path("id") id: Long,
        @Query("afNumber") afNumber: String
    ): ApiResult<CoachDTO>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path in the
     * base URL is dropped.
     */
    @GET("/mobile/api/staff/{id}/avatar")
    suspend fun staffAvatar(@Path("id") id: Long): ApiResult<Any>

    /**
     * Here afNumber goes in the path, while the two staff calls above send it as a query
     * parameter.
     */
    @GET("mobile/api/me/scheduling/clubs/{afNumber}/coaches")
    suspend fun memberCoaches(@Path("afNumber") afNumber: String): ApiResult<CoachListDTO>

}
