/*
 * Exercises the core ApiClient's HttpClient against a fake engine that records each
 * HttpRequestData and answers with statuses taken in order from a queue. Each test queues its
 * statuses before the request. If the client sends more requests than were queued, removeFirst
 * throws and the test fails. The token counter makes every getJwt call return a new value, so a
 * retried request can be told apart from the first by its header.
 */
package com.norvorio.coresdk.data.repository

import core.Sdk
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.callContext
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.get
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sdk.SdkInitParams
import sdk.SdkUnits

class ApiClientTest {
    /**
     * Every request the engine saw, in the order it was sent.
     */
    private val requests = mutableListOf<HttpRequestData>()
    /**
     * Read front-first, one status per request.
     */
    private var statuses = ArrayDeque<HttpStatusCode>()

    /** A Ktor engine that records each request and answers with the next queued status. */
    private inner class FakeEngine : HttpClientEngineBase("fake") {
        override val config = HttpClientEngineConfig()
        // Declaring HttpTimeout support lets requests that carry timeout settings through this
        // engine.
        override val supportedCapabilities = setOf(HttpTimeout)

        @InternalAPI
        override suspend fun execute(data: HttpRequestData): HttpResponseData {
            requests += data
            // The body is empty and there are no headers, so only the status drives the client's
            // behaviour.
            return HttpResponseData(statuses.removeFirst(), GMTDate(), headersOf(), HttpProtocolVersion.HTTP_1_1,
                ByteReadChannel(""), callContext())
        }
    }

    private val factory = object : HttpClientEngineFactory<HttpClientEngineConfig> {
        // The config block is ignored; each created engine shares the test's requests and
        // statuses.
        override fun create(block: HttpClientEngineConfig.() -> Unit) = FakeEngine()
    }

    private var token = 0
    /**
     * The counter is incremented before use, so the first token is jwt1; maxNetworkRetry is 2.
     */
    private val sdk = Sdk(SdkInitParams(getJwt = { "jwt${++token}" }, language = "en-US", timezone = "UTC",
        maxNetworkRetry = 2, units = SdkUnits.Metric.INSTANCE))

    @Test
    fun requestsGoOverHttpsToTheConfiguredHostWithTheSdkHeaders() = runBlocking {
        statuses += HttpStatusCode.OK
        // A relative path; the test expects it resolved against the configured host over https.
        ApiClient(factory, sdk).httpClient.get("/api/workouts/1")

        val request = requests.single()
        assertEquals("https://mobile.example/api/workouts/1", request.url.toString())
        assertEquals("jwt1", request.headers["x-muuv-jwt"])
        assertEquals("af", request.headers["x-muuv-company"])
        assertEquals("sdk_android_2_2_0", request.headers["x-muuv-client"])
        assertEquals("metric", request.headers["x-muuv-units"])
    }

    @Test
    fun unauthorizedIsRetriedWithAFreshTokenAndNotFoundRaisesItsOwnException() {
        // A 401 followed by a 404; a third request would find the queue empty.
        statuses += listOf(HttpStatusCode.Unauthorized, HttpStatusCode.NotFound)

        assertThrows(NotFoundException::class.java) {
            runBlocking { ApiClient(factory, sdk).httpClient.get("/api/workouts/1") }
        }
        // The 401 led to exactly one retry carrying a fresh token; the 404 then threw
        // NotFoundException with no further attempt.
        assertEquals(listOf("jwt1", "jwt2"), requests.map { it.headers["x-muuv-jwt"] })
    }

    @Test
    fun aMissingConfigFailsTheRequest() {
        val error = assertThrows(Exception::class.java) {
            // Sdk() is built without init params, and the request is expected to fail on that
            // alone.
            runBlocking { ApiClient(factory, Sdk()).httpClient.get("/api/workouts/1") }
        }
        assertEquals("Missing configurations for SDK", error.message)
    }
}
