/*
 * Builds two Ktor HTTP clients that share one base setup: JSON decoding with polymorphic action
 * types, 10-second timeouts, a custom status validator and retries, and request logging forwarded
 * as LogEvent emissions on remoteSource.thirdEvents. sebHttpClient and muuvHttpClient each derive
 * from baseClient through config and differ only in their default headers and target host. Every
 * request reads configHolder.current and calls getJwt when it is sent, not when the client is
 * built. A request therefore throws if the configuration or token is missing. Retries re-fetch the
 * token and write it into whichever jwt header family the request already carries.
 */
package com.norvorio.programenginesdk.data.repository

import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import events.LogEvent
import flows.MultiFlowHolder
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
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
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import sdk.ConfigHolder

/**
 * remoteSource is kept as a public property; the logger below also reads it on every log line.
 */
internal class ApiClient(
    engine: io.ktor.client.engine.HttpClientEngine,
    configHolder: ConfigHolder,
    val remoteSource: MultiFlowHolder
) {

    /**
     * The dots in the literal become underscores, so the value is "sdk_android_2_26_0". Both
     * clients send this value as their client header.
     */
    val userAgent: String = "sdk_android_" + "2.26.0".replace(".", "_")

    @OptIn(ExperimentalSerializationApi::class)
    private val baseClient = HttpClient(engine) {
        install(ContentNegotiation) {
            json(
                Json {
                    ignoreUnknownKeys = true
                    // The JSON field "ident" picks the concrete Action subclass. ignoreUnknownKeys
                    // lets extra response fields pass without failing decoding.
                    classDiscriminator = "ident"
                    serializersModule = SerializersModule {
                        polymorphic(TaskBasicResponse.Action::class) {
                            subclass(TaskBasicResponse.BrowseAction::class)
                            subclass(TaskBasicResponse.WorkoutAction::class)
                            subclass(TaskBasicResponse.WorkoutSmartAction::class)
                            subclass(TaskBasicResponse.AppointmentAction::class)
                            subclass(TaskBasicResponse.NoneAction::class)
                            subclass(TaskBasicResponse.DailyLogAction::class)
                            subclass(TaskBasicResponse.WeeklyCheckInAction::class)
                            // An ident value not registered above decodes as UnregisteredAction
                            // instead of throwing. The same fallback applies in each of the three
                            // hierarchies.
                            defaultDeserializer { TaskBasicResponse.UnregisteredAction.serializer() }
                        }
                        polymorphic(TaskFullResponse.Action::class) {
                            subclass(TaskFullResponse.BrowserInternalAction::class)
                            subclass(TaskFullResponse.AppointmentAction::class)
                            subclass(TaskFullResponse.NoneAction::class)
                            defaultDeserializer { TaskFullResponse.UnregisteredAction.serializer() }
                        }
                        polymorphic(TaskWorkoutResponse.Action::class) {
                            subclass(TaskWorkoutResponse.WorkoutAfAction::class)
                            subclass(TaskWorkoutResponse.WorkoutSmartAction::class)
                            defaultDeserializer { TaskWorkoutResponse.UnregisteredAction.serializer() }
                        }
                    }
                }
            )
        }
        // All three limits are 10 seconds, so a request, its connection and each socket read are
        // capped separately.
        install(HttpTimeout) {
            requestTimeoutMillis = 10_000
            connectTimeoutMillis = 10_000
            socketTimeoutMillis = 10_000
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    // Each message launches its own coroutine, so logging never suspends the HTTP
                    // call. Emissions from separate launches are not guaranteed to keep their
                    // order.
                    CoroutineScope(Dispatchers.Default).launch {
                        remoteSource.thirdEvents.emit(LogEvent(message))
                    }
                }
            }

            level = LogLevel.INFO
        }
        // The built-in success check is turned off, and the validator below decides which statuses
        // throw.
        expectSuccess = false
        HttpResponseValidator {
            validateResponse { response ->
                val statusCode = response.status.value
                when {
                    // The when takes the first matching branch. 404 must come before the
                    // 400-until-500 range, or it would become a ClientRequestException.
                    statusCode in 0 until 300 -> return@validateResponse
                    statusCode in 300 until 400 ->
                        throw RedirectResponseException(response, "RedirectResponseException")
                    statusCode == 404 -> throw NotFoundException(response)
                    statusCode in 400 until 500 ->
                        throw ClientRequestException(response, "ClientRequestException")
                    statusCode in 500 until 600 ->
                        throw ServerResponseException(response, "ServerResponseException")
                    else -> throw ResponseException(response, "ResponseException")
                }
            }
        }
        install(HttpRequestRetry) {
            // maxRetries is read once, when the client is built. Without a configuration at that
            // moment, retries stay at 0.
            maxRetries = configHolder.current?.maxNetworkRetry ?: 0
            // A retried request gets a freshly fetched token in whichever jwt header it already carries
            modifyRequest { request ->
                val config = configHolder.current ?: throw Exception("Missing configurations for SDK")
                val jwt = config.getJwt?.invoke() ?: throw Exception("Missing TOKEN for SDK")
                // The header is replaced only if it already holds a value. A request carrying
                // neither jwt header is resent unchanged apart from the throws above.
                if (!request.headers["x-pe-jwt"].isNullOrEmpty()) {
                    request.headers["x-pe-jwt"] = jwt
                } else if (!request.headers["x-muuv-jwt"].isNullOrEmpty()) {
                    request.headers["x-muuv-jwt"] = jwt
                }
            }
            // Retries cover 401 (with the fresh token from modifyRequest), 408, 429 and any 5xx
            // status. Other statuses go straight to validation.
            retryIf { _, httpResponse ->
                val status = httpResponse.status.value
                status == 401 ||
                        status == 408 ||
                        status == 429 ||
                        status in 500..599
            }
            // The delay grows linearly with the retry number. With a configured delay of 500 ms,
            // the waits are 500, 1000, 1500 ms. A missing configuration gives no delay.
            delayMillis { retry ->
                retry.toLong() * (configHolder.current?.networkRetryDelayMillis ?: 0L)
            }
        }
    }

    /**
     * config copies the base setup, so this client inherits JSON, timeouts, logging, validation
     * and retry, and adds the defaults below.
     */
    val sebHttpClient = baseClient.config {
        defaultRequest {
            // The defaultRequest block runs for each request, so the token is fetched per call. It
            // throws when configuration or token is absent.
            val config = configHolder.current ?: throw Exception("Missing configurations for SDK")
            val jwt = config.getJwt?.invoke() ?: throw Exception("Missing TOKEN for SDK")
            header("x-pe-jwt", jwt)
            header("x-pe-brand", config.brand.code)
            header("x-pe-client", userAgent)
            header("x-pe-language", config.language)
            header("x-pe-timezone", config.timezone)
            config.units?.let { header("x-pe-units", it.system) }
            // Enabled flags are joined with "-". With both set, the header is
            // "disable_smart_workouts-appointments". With neither set, an empty header value is
            // still sent.
            val featureList = mutableListOf<String>()
            if (config.disableSmartWorkouts) {
                featureList.add("disable_smart_workouts")
            }
            if (config.enableAppointments) {
                featureList.add("appointments")
            }
            header("x-pe-features", featureList.joinToString("-"))
            contentType(ContentType.Application.Json)
            url {
                // Only the host (or the app's base URL) is fixed here; request paths come from the callers.
                protocol = URLProtocol.HTTPS
                host = config.environments.host
                // takeFrom runs after protocol and host are set, so a configured baseUrl overrides
                // both, along with any path it contains.
                config.baseUrl?.let { takeFrom(it) }
            }
        }
    }

    /**
     * Same pattern with x-muuv headers, environments.domain as host, and no features header. The
     * retry's x-muuv-jwt branch applies to requests sent from this client.
     */
    val muuvHttpClient = baseClient.config {
        defaultRequest {
            val config = configHolder.current ?: throw Exception("Missing configurations for SDK")
            val jwt = config.getJwt?.invoke() ?: throw Exception("Missing TOKEN for SDK")
            header("x-muuv-jwt", jwt)
            header("x-muuv-company", config.brand.code)
            header("x-muuv-client", userAgent)
            header("x-muuv-language", config.language)
            header("x-muuv-timezone", config.timezone)
            config.units?.let { header("x-muuv-units", it.system) }
            contentType(ContentType.Application.Json)
            url {
                protocol = URLProtocol.HTTPS
                host = config.environments.domain
                config.baseUrl?.let { takeFrom(it) }
            }
        }
    }
}
