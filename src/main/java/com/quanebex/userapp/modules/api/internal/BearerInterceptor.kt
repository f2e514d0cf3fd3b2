/*
 * Attaches a bearer access token from Credential to outgoing OkHttp requests bound for hosts that
 * ApiEnvironmentProvider recognises. Every request first waits for a token. If there is none, or
 * the identical header is already present, the request goes on untouched.
 */
package com.quanebex.userapp.modules.api.internal

import com.quanebex.userapp.modules.auth.data.Credential
import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.coroutines.EmptyCoroutineContext

internal class BearerInterceptor(
    private val credential: Credential,
) : Interceptor {

    /**
     * Adds the bearer header to requests sent to our own hosts.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Blocks the OkHttp worker thread until the suspend token lookup finishes, since intercept
        // itself cannot suspend.
        val bearer = runBlocking(EmptyCoroutineContext) { credential.acquireAccessToken() }

        bearer ?: run {
            return chain.proceed(request)
        }

        val header = "Bearer $bearer"
        val authorizationHeader = request.header("Authorization")

        if (header == authorizationHeader) {
            return chain.proceed(request)
        }

        val isOurServer = ApiEnvironmentProvider.HostEnvironmentMatcher.isKnownHost(request.url.host)

        val newRequest = request.newBuilder()
            .run {
                if (isOurServer) {
                    // Replaces any existing Authorization value, while requests to unknown hosts
                    // go out exactly as built.
                    header(name = "Authorization", value = header)
                }
                else {
                    this
                }
            }
            .build()

        return chain.proceed(newRequest)
    }
}
