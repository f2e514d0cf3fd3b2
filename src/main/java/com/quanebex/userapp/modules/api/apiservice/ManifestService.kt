/*
 * Retrofit interface that fetches a distribution manifest by key as an untyped ApiResult.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.Path

interface ManifestService {
    /**
     * An absolute URL here overrides the client's base URL, and the key fills the path segment.
     */
    @GET("https://distributions.crowdin.net/{key}/manifest.json")
    suspend fun getManifest(@Path("key") key: String): ApiResult<Any>
}
