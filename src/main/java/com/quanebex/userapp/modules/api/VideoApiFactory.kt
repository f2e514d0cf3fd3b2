/*
 * ApiProvider wraps it in the video lazy, so however often a caller reads video, the
 * VideoChatTokenService proxy is built once.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.VideoChatTokenService

/**
 * Lazily creates the VideoChatTokenService proxy from the provider's Retrofit whenever invoked.
 */
internal class VideoApiFactory(private val provider: ApiProvider) : Function0<VideoChatTokenService> {
    override fun invoke(): VideoChatTokenService = provider.retrofit.create(VideoChatTokenService::class.java)
}
