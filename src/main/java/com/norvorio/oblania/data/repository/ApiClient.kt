/*
 * Builds one configured Ktor client that decodes JSON while ignoring unknown keys, uses 10-second
 * timeouts and retries transient statuses. A default request stamps the token, locale and client
 * headers and sets the HTTPS host.
 */
package com.norvorio.oblania.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import rr.SdkSettings

/**
 * HTTP client of the workout player SDK. The params the app put in [settings] are read on every
 * request (token, headers, host); a request without them fails.
 */
class ApiClient(engine: HttpClientEngine, settings: SdkSettings) {
    val client: HttpClient = HttpClient(engine) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
        install(HttpTimeout) {
            requestTimeoutMillis = 10_000
            connectTimeoutMillis = 10_000
            socketTimeoutMillis = 10_000
        }
        install(HttpRequestRetry) {
            // Without remote settings there are zero retries.
            maxRetries = settings.remote?.maxNetworkRetry ?: 0
            // Only timeouts, rate limits and server errors are retried; other 4xx statuses fail at
            // once.
            retryIf { _, response -> response.status.value.let { it == 408 || it == 429 || it in 500..599 } }
            // The delay grows linearly: with a 500 ms setting, retries wait 500, 1000 and then
            // 1500 ms.
            delayMillis { retry -> retry * (settings.remote?.networkRetryDelayMillis ?: 0L) }
        }
        // Any non-2xx response that is not recovered by a retry throws instead of returning.
        expectSuccess = true
        defaultRequest {
            // This block runs for every request, so the token is fetched fresh each time and
            // missing settings fail that request.
            val params = settings.remote ?: throw Exception("Missing configurations for SDK")
            val token = params.getJwt?.invoke() ?: throw Exception("Missing TOKEN for SDK")
            header("x-muuv-jwt", token)
            header("x-muuv-company", params.brand.languageCode)
            params.sdkClientVersion?.let { header("x-muuv-client", it) }
            header("x-muuv-language", params.language)
            params.timezone?.let { header("x-muuv-timezone", it) }
            params.units?.let { header("x-muuv-units", it.key) }
            contentType(ContentType.Application.Json)
            url {
                protocol = URLProtocol.HTTPS
                host = params.environment.baseUrl
            }
        }
    }
}
