/*
 * Invoked once through ApiProvider's user lazy, on the first getUser, userClient or direct field
 * read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.UserClient

/**
 * Each invoke creates a UserClient proxy from the provider's Retrofit.
 */
internal class UserApiFactory(private val provider: ApiProvider) : Function0<UserClient> {
    override fun invoke(): UserClient = provider.retrofit.create(UserClient::class.java)
}
