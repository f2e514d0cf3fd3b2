/*
 * Behind ApiProvider's passes lazy it runs once, on the first passesApi call or field read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.PassesApi

/**
 * Each invoke creates a PassesApi proxy from the provider's Retrofit.
 */
internal class PassesApiFactory(private val provider: ApiProvider) : Function0<PassesApi> {
    override fun invoke(): PassesApi = provider.retrofit.create(PassesApi::class.java)
}
