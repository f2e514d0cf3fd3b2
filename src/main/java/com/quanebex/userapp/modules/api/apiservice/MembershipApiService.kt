/*
 * Declares Retrofit endpoints for reading and changing the current user's membership, from billing
 * and visit history to access-type updates and unlinking. Retrofit turns each suspend method into
 * an HTTP call, so callers must run it from a coroutine, and each call returns an ApiResult.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.OffsetDateTime

interface MembershipApiService {
    @GET("mobile/api/me/membership/billing-info")
    suspend fun getBillingInfo(): ApiResult<BillingInfoDTO>

    /**
     * The visitsPath value supplies the last path segment, while startDate and endDate are sent as
     * query parameters.
     */
    @GET("mobile/api/me/membership/{visitsPath}")
    suspend fun getVisits(
        @Path("visitsPath") visitsPath: VisitsPath,
        @Query("startDate") startDate: OffsetDateTime,
        @Query("endDate") endDate: OffsetDateTime
    ): ApiResult<List<VisitsDTO>>

    @GET("mobile/api/me/membership/history")
    suspend fun getAgreementHistory(): ApiResult<AgreementHistoryDTO>

    @GET("mobile/api/membership/me")
    suspend fun getMembership(): ApiResult<MembershipDTO>

    /**
     * The chosen access type becomes a path segment, and the updated membership is returned.
     */
    @PATCH("mobile/api/membership/me/{accessTypeChoice}")
    suspend fun updatePreferredAccessType(
        @Path("accessTypeChoice") accessTypeChoice: AccessTypeChoice
    ): ApiResult<MembershipDTO>

    @DELETE("mobile/api/me/membership")
    suspend fun unlinkMembership(): ApiResult<Unit>

    @POST("mobile/api/me/membership/email")
    suspend fun emailDocument(
        @Query("documentId") documentId: Int
    ): ApiResult<Unit>
}
