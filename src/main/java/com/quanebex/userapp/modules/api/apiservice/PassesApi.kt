/*
 * Declares Retrofit suspend calls that create the user's Android wallet pass, check whether it was
 * added, and check eligibility; each wraps its reply in ApiResult.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.POST

interface PassesApi {
    @POST("mobile/api/me/passes/android")
    suspend fun generatePass(): ApiResult<PassSaveUrlDTO>

    /**
     * Same path as generatePass; the GET method makes it a status lookup, not a creation.
     */
    @GET("mobile/api/me/passes/android")
    suspend fun isPasseAddedToWallet(): ApiResult<WalletPass>

    @GET("mobile/api/me/passes/allowed")
    suspend fun isPassesAllowed(): ApiResult<GeneratePassEligibility>
}
