/*
 * Lets each request run and then asks Credential for a token refresh chosen by the status code.
 * The original response is always returned and the request is never retried.
 */
package com.quanebex.userapp.modules.api.internal

import com.quanebex.userapp.modules.auth.data.Credential
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage.RefreshType
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class RefreshTokenInterceptor(
    private val credential: Credential
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        when (response.code) {
            // The refresh blocks the calling thread, so the response is handed back only after it
            // completes.
            203 -> runBlocking { credential.refreshToken(refreshType = RefreshType.HARD) }
            401 -> runBlocking { credential.refreshToken(refreshType = RefreshType.SOFT) }
        }

        return response
    }
}
