/*
 * ApiProvider wraps it in the relationships lazy, so the ChattingCoachesApi proxy is created once,
 * on first read of relationships.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ChattingCoachesApi

/**
 * Lazily creates the ChattingCoachesApi proxy from the provider's Retrofit whenever invoked.
 */
internal class RelationshipsApiFactory(private val provider: ApiProvider) : Function0<ChattingCoachesApi> {
    override fun invoke(): ChattingCoachesApi = provider.retrofit.create(ChattingCoachesApi::class.java)
}
