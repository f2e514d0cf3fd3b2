/*
 * Retrofit interface that requests a video chat token by posting a VideoTokenRequest body.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface VideoChatTokenService {
    /**
     * The relative path resolves against the client's base URL, and this suspend function needs a
     * coroutine.
     */
    @POST("mobile/api/me/videoschat/token")
    suspend fun postToken(@Body userRes: VideoTokenRequest): ApiResult<VideoTokenResponse>
}
