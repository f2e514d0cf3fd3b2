/*
 * ApiProvider wraps this in its evolt lazy, so the ScannersApi proxy is built once, on first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ScannersApi

/**
 * Each invoke asks the shared provider's Retrofit for a fresh ScannersApi proxy.
 */
internal class EvoltApiFactory(private val provider: ApiProvider) : Function0<ScannersApi> {
    override fun invoke(): ScannersApi = provider.retrofit.create(ScannersApi::class.java)
}
