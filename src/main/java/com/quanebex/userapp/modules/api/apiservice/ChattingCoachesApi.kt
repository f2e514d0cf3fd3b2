/*
 * Declares a Retrofit suspend call that fetches the current user's parent relationships as a list
 * of SebChatRelationDTO wrapped in ApiResult.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET

interface ChattingCoachesApi {
    @GET("mobile/api/me/relationships/parents")
    suspend fun getChattingCoaches(): ApiResult<List<SebChatRelationDTO>>
}
