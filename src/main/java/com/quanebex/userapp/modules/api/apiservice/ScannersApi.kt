/*
 * Declares Retrofit suspend calls for body-composition scanner data: a paged history read, plus
 * linking an account and triggering its verification.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScannersApi {
    /**
     * The path begins with "/", so Retrofit resolves it from the host root rather than appending
     * it to any path in the base URL.
     */
    @GET("/mobile/api/me/scanners/body-composition")
    suspend fun bodyComposition(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResult<BodyCompositionResource>

    @POST("/mobile/api/me/scanners/commands/link")
    suspend fun linkAccount(@Body resource: EvoltLinkAccountResource): ApiResult<Unit>

    /**
     * Posts to the trigger command; as with linkAccount, success carries only Unit.
     */
    @POST("/mobile/api/me/scanners/commands/trigger")
    suspend fun verifyAccount(@Body resource: EvoltVerifyAccountResource): ApiResult<Unit>
}
