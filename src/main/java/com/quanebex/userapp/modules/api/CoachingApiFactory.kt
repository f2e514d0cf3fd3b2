/*
 * ApiProvider wraps this in its coaching lazy, so the CoachService proxy is built once, on first
 * read of coaching.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.CoachService

/**
 * Each invoke asks the shared provider's Retrofit for a fresh CoachService proxy.
 */
internal class CoachingApiFactory(private val provider: ApiProvider) : Function0<CoachService> {
    override fun invoke(): CoachService = provider.retrofit.create(CoachService::class.java)
}
