/*
 * ApiProvider wraps it in the notifications lazy, so although each invoke makes a new proxy, a
 * provider builds just one, on first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.NotificationRegistrationApi

/**
 * Lazily creates the NotificationRegistrationApi proxy from the provider's Retrofit on each
 * invoke.
 */
internal class NotificationsApiFactory(private val provider: ApiProvider) : Function0<NotificationRegistrationApi> {
    override fun invoke(): NotificationRegistrationApi = provider.retrofit.create(NotificationRegistrationApi::class.java)
}
