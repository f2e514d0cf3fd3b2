/*
 * Builds the HTTP clients for the SDK's network calls, all on one configured base client. The base
 * `client` handles JSON decoding, 10-second timeouts, status-code validation and retries, and
 * forwards each log line to the `EventHub` as a `LogMessage`. `httpClient` and
 * `httpClientMultiPart` copy that base through `config`, so they share its plugins. Both add
 * default headers and a URL built from `source.sdkInitParams`, which is read again on every
 * request; they differ only in the JSON content type that `httpClient` sets.
 */
package com.norvorio.community.data.repository

import data.model.remote.ErrorResponse
import app.workout.events.EventHub
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import logs.LogMessage
import org.slf4j.LoggerFactory
import sdk.init.WorkoutSource
import kotlinx.coroutines.Dispatchers

/**
 * Only `apiService` is kept as a field; `engine` and `source` are captured by the client builders,
 * so `source` is consulted lazily per request rather than once at construction.
 */
class ApiClient(engine: HttpClientEngine, source: WorkoutSource, private val apiService: EventHub) {

    private val client: HttpClient = HttpClient(engine){

                install(ContentNegotiation) {

                    // Unknown response fields are dropped instead of failing decoding, and
                    // polymorphic payloads identify their subtype through a `class_name` field.
                    json(Json {
                        ignoreUnknownKeys = true
                        classDiscriminator = "class_name"
                        serializersModule = SerializersModule {}
                    })
                }


                // The same 10,000 ms limit applies to the whole request, to connecting and to
                // socket inactivity.
                install(HttpTimeout) {
                    val timeout = 10000L
                    this.requestTimeoutMillis = timeout
                    this.connectTimeoutMillis = timeout
                    this.socketTimeoutMillis = timeout
                }

                install(Logging){
                    logger = object : Logger {
                        private val delegate = LoggerFactory.getLogger(HttpClient::class.java)

                        // Each message is emitted on a newly launched coroutine, so `log` returns
                        // without waiting for collectors of `mutableEvents`.
                        override fun log(message:String) {
                          CoroutineScope(Dispatchers.Default).launch {
                              apiService.mutableEvents.emit(LogMessage(message))
                          }
                        }
                    }
                    level = LogLevel.INFO
                }

                // Turning off Ktor's built-in success check leaves every status decision to the
                // validator below.
                expectSuccess = false

                install(HttpCallValidator) {

                    validateResponse { response: HttpResponse ->

                        val code = response.status.value

                        // For example, 302 raises a redirect exception, 404 a client exception and
                        // 503 a server exception, each carrying the body text.
                        when (code) {
                            in 0..299 -> return@validateResponse
                            in 300..399 -> throw RedirectResponseException(response, response.bodyAsText())
                            // For 400, the body is decoded as `ErrorResponse`, and its message
                            // becomes the exception text, falling back to "ClientRequestException"
                            // when it is null.
                            400 -> {
                                val error = response.call.body<ErrorResponse>()
                                throw BadRequestException(response, (error.message ?: "ClientRequestException"))
                            }
                            //deal with rest of Client response
                            in 401..499 -> throw ClientRequestException(response, response.bodyAsText())
                            //Deal with server errors
                            in 500..599 -> throw ServerResponseException(response, response.bodyAsText())

                            else -> throw ResponseException(response, response.bodyAsText())
                        }
                    }
                }

                install(HttpRequestRetry) {

                    // With no init params or no configured value, this is 0 and failed calls are
                    // not retried.
                    maxRetries = source.sdkInitParams?.maxNetworkRetry ?: 0

                    // Runs before each retry attempt, so a retried request, including one retried
                    // after a 401, carries a freshly fetched JWT; it throws if the params or the
                    // token are absent.
                    modifyRequest { request ->

                        source.sdkInitParams?.let {

                            val jwt = runBlocking { it.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")

                            request.headers.set("x-cs-jwt", jwt)

                        }  ?: run {

                            throw Exception("Missing configurations for SDK")

                        }

                    }

                    // Retries happen on 401, 408, 429 and any 5xx status; every other status is
                    // returned without retrying.
                    retryIf { _, response ->

                        when (response.status.value) {
                            401 -> true

                            HttpStatusCode.RequestTimeout.value -> true

                            HttpStatusCode.TooManyRequests.value -> true

                            in 500..599 -> true
                            else -> false
                        }

                    }

                    // The delay grows linearly with the attempt number: with a 500 ms setting, the
                    // waits are 500, 1000 and then 1500 ms.
                    delayMillis { retry ->
                        retry * (source.sdkInitParams?.networkRetryDelayMillis ?: 0L)

                    }

                }
            }

    /**
     * Yields "sdk_android_1_18_0", sent as the `x-cs-client` header.
     */
    private val clientName: String = run {
        val app = "sdk_android_"
        val version = "1.18.0"

        app + version.replace(".", "_")
    }

    /**
     * The `defaultRequest` block runs for each request, so the token and settings are re-read
     * every time, and the coroutine-based `getJwt` is waited on with `runBlocking`.
     */
    val httpClient: HttpClient = client.config {
            val query = "x-cs-"
            this.useDefaultTransformers
            this.defaultRequest {

                source.sdkInitParams?.let {

                    val jwt = runBlocking { it.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")

                    header(query + "jwt", jwt)
                    header(query + "brand", it.brand.name)
                    header(query + "client", clientName)
                    header(query + "language", it.language)
                    header(query + "timezone", it.timezone)

                    contentType(ContentType.Application.Json)



                    // HTTPS and the environment host come first; a non-null `baseUrl` is then
                    // applied with `takeFrom` on top of them.
                    url {
                        protocol = URLProtocol.HTTPS
                        host = it.environment.host
                        it.baseUrl?.let { base -> takeFrom(base) }
                    }

                } ?: run {
                    throw Exception("Missing configurations for SDK")
                }

            }
        }

    /**
     * Same defaults as `httpClient` except the content type, which is left to each multipart
     * request.
     */
    val httpClientMultiPart: HttpClient =
        client.config {
            val query = "x-cs-"

            this.useDefaultTransformers
            this.defaultRequest {

                source.sdkInitParams?.let {
                    val jwt = runBlocking { it.getJwt?.invoke() } ?: throw Exception("Missing TOKEN for SDK")

                    header(query + "jwt", jwt)
                    header(query + "brand", it.brand.name)
                    header(query + "client", clientName)
                    header(query + "language", it.language)
                    header(query + "timezone", it.timezone)
                    // No default content type here: multipart requests set their own.

                    url {
                        protocol = URLProtocol.HTTPS
                        host = it.environment.host
                        it.baseUrl?.let { base -> takeFrom(base) }
                    }

                } ?: run {
                    throw Exception("Missing configurations for SDK")
                }

            }
        }

}
