/*
 * Invoked once through ApiProvider's scheduling lazy, on the first getScheduling, schedulingApi or
 * direct field read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.SchedulingApi

/**
 * Each invoke asks the shared provider's Retrofit for a fresh SchedulingApi proxy.
 */
internal class SchedulingApiFactory(private val provider: ApiProvider) : Function0<SchedulingApi> {
    override fun invoke(): SchedulingApi = provider.retrofit.create(SchedulingApi::class.java)
}
