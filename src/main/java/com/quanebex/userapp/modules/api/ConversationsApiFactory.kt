/*
 * ApiProvider holds this behind its conversations lazy, so the proxy is built once per provider,
 * on first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ConversationApi

/**
 * Each invoke asks the shared provider's Retrofit for a fresh ConversationApi proxy.
 */
internal class ConversationsApiFactory(private val provider: ApiProvider) : Function0<ConversationApi> {
    override fun invoke(): ConversationApi = provider.retrofit.create(ConversationApi::class.java)
}
