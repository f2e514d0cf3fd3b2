/*
 * Through ApiProvider's membership lazy it is invoked once, on the first getMembership,
 * membershipService or field read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.MembershipApiService

/**
 * Lazily creates the MembershipApiService proxy from the provider's Retrofit whenever invoked.
 */
internal class MembershipApiFactory(private val provider: ApiProvider) : Function0<MembershipApiService> {
    override fun invoke(): MembershipApiService = provider.retrofit.create(MembershipApiService::class.java)
}
