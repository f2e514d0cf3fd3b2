/*
 * Builds the SDK's Ktor HTTP client from the settings in `sdk.config`. A base client handles JSON,
 * 10-second timeouts, logging to an `EmptyLogger`, status-to-exception mapping and retries.
 * `httpClient` is derived from the base with `config`, adding default headers and the target URL.
 * The config and a JWT are read again for every request and retry, so `sdk.config` and `getJwt`
 * must be set before any call; otherwise the request throws.
 */
package com.norvorio.coresdk.data.repository

import core.Sdk
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.addDefaultResponseValidation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory

class ApiClient(
    engine: HttpClientEngineFactory<*>,
    sdk: Sdk
) {
    /**
     * Dots in the version become underscores, so "2.2.0" gives "sdk_android_2_2_0"; this value is
     * sent in the client header.
     */
    val userAgent = "sdk_android_${"2.2.0".replace(".", "_")}"

    val httpClient: HttpClient

    init {
        val baseHttpClient = HttpClient(engine) {
            install(ContentNegotiation) {
                json(Json {
                    ignoreUnknownKeys = true
                    // Polymorphic JSON types are told apart by an "ident" field rather than the
                    // default "type".
                    classDiscriminator = "ident"
                })
            }

            install(HttpTimeout) {
                requestTimeoutMillis = 10_000
                connectTimeoutMillis = 10_000
                socketTimeoutMillis = 10_000
            }

            install(Logging) {
                val emptyLogger = EmptyLogger()
                // Looked up but not used.
                LoggerFactory.getLogger(HttpClient::class.java)
                this.logger = emptyLogger
                this.level = LogLevel.INFO
            }

            // With default checking off, only the validator below turns statuses into exceptions.
            // The 404 branch comes before 400..499 because `when` takes the first match, so 404
            // throws `NotFoundException`.
            expectSuccess = false
            install(HttpCallValidator) {
                validateResponse { response ->
                    when (response.status.value) {
                        in 0..299 -> return@validateResponse
                        in 300..399 -> throw RedirectResponseException(response, "RedirectResponseException")
                        404 -> throw NotFoundException(response)
                        in 400..499 -> throw ClientRequestException(response, "ClientRequestException")
                        in 500..599 -> throw ServerResponseException(response, "ServerResponseException")
                        else -> throw ResponseException(response, "ResponseException")
                    }
                }
            }

            install(HttpRequestRetry) {
                // When there is no config, no retries are made.
                maxRetries = sdk.config?.maxNetworkRetry ?: 0
                // This runs before each retry. It blocks the thread to fetch a fresh JWT and
                // overwrites whichever JWT header already holds a non-empty value, checking
                // x-pe-jwt first. A missing config or token throws and ends the retry.
                modifyRequest { request ->
                    val config = sdk.config ?: throw Exception("Missing configurations for SDK")
                    val headers = request.headers
                    val token = runBlocking { config.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")
                    if (!headers["x-pe-jwt"].isNullOrEmpty()) {
                        headers["x-pe-jwt"] = token
                    } else if (!headers["x-muuv-jwt"].isNullOrEmpty()) {
                        headers["x-muuv-jwt"] = token
                    }

                }
                // A 401 is retried because `modifyRequest` puts a fresh token on the request; 408,
                // 429 and every 5xx status are also retried.
                retryIf { _, response ->
                    val statusCode = response.status.value
                    statusCode == 401 ||
                        statusCode == 408 ||
                        statusCode == 429 ||
                        statusCode in 500..599
                }
                // The delay grows linearly: with 500 ms configured, retry 3 waits 3 × 500 = 1500
                // ms. It is 0 when there is no config.
                delayMillis { retry ->
                    retry * (sdk.config?.networkRetryDelayMillis ?: 0L)
                }
            }
        }

        // `defaultRequest` runs for every request, so `getJwt` is called each time under
        // `runBlocking` and blocks the calling thread.
        httpClient = baseHttpClient.config {
            addDefaultResponseValidation()
            defaultRequest {
                sdk.config?.let { config ->
                    val token = runBlocking { config.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")
                    header("x-muuv-jwt", token)
                    header("x-muuv-company", config.brand.code)
                    header("x-muuv-client", userAgent)
                    header("x-muuv-language", config.language)
                    header("x-muuv-timezone", config.timezone)
                    // The units header is sent only when units are configured.
                    config.units?.let { header("x-muuv-units", it.system) }
                    contentType(ContentType.Application.Json)
                    url {
                        protocol = URLProtocol.HTTPS
                        // A non-null `baseUrl` then replaces this host and the HTTPS protocol
                        // through `takeFrom`.
                        host = config.environments.domain
                        config.baseUrl?.let { takeFrom(it) }
                    }
                } ?: throw Exception("Missing configurations for SDK")
            }
        }

        // Built like the Muuv client, but the result is not kept.
        baseHttpClient.config {
            // Same setup as above, but with x-pe-* header names, a brand header in place of
            // company, and `environments.host` in place of `domain`.
            addDefaultResponseValidation()
            defaultRequest {
                sdk.config?.let { config ->
                    val token = runBlocking {  config.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")
                    header("x-pe-jwt", token)
                    header("x-pe-brand", config.brand.code)
                    header("x-pe-client", userAgent)
                    header("x-pe-language", config.language)
                    header("x-pe-timezone", config.timezone)
                    config.units?.let { header("x-pe-units", it.system) }
                    contentType(ContentType.Application.Json)
                    url {
                        protocol = URLProtocol.HTTPS
                        host = config.environments.host
                        config.baseUrl?.let { takeFrom(it) }
                    }
                } ?: throw Exception("Missing configurations for SDK")
            }
        }
    }
}
