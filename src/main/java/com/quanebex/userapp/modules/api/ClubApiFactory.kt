/*
 * ApiProvider wraps this in its club lazy, so it runs once per provider, when club is first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ClubApiService

/**
 * Each invoke asks the shared provider's Retrofit for a fresh ClubApiService proxy.
 */
internal class ClubApiFactory(private val provider: ApiProvider) : Function0<ClubApiService> {
    override fun invoke(): ClubApiService = provider.retrofit.create(ClubApiService::class.java)
}
