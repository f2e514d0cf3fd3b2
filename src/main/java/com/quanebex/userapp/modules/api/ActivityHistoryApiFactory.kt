/*
 * ApiProvider keeps this behind its activityHistory lazy, so through that lazy the proxy is
 * created once, on first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ActivityHistoryService

/**
 * Builds a new Retrofit proxy on every invoke, so callers should hold the result rather than call
 * again per request.
 */
internal class ActivityHistoryApiFactory(private val provider: ApiProvider) : Function0<ActivityHistoryService> {
    override fun invoke(): ActivityHistoryService = provider.retrofit.create(ActivityHistoryService::class.java)
}
