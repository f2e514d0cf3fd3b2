/*
 * Tests the program engine ApiClient through TaskServiceImpl.deleteTask. A MockEngine answers with
 * the given statuses in order and logs each request's URL and x-pe headers as one string. The
 * token counter makes each getJwt call return a new value, so a retry shows up as a changed token.
 * Failures are expected inside Result2 rather than thrown.
 */
package com.norvorio.programenginesdk.data.repository

import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.SdkInitParams
import sdk.SdkUnits

class ApiClientTest {
    private val seen = mutableListOf<String>()
    private var tokens = 0

    private fun service(vararg statuses: HttpStatusCode): TaskServiceImpl {
        // Each request takes the next status; a request beyond the list makes next() throw.
        val replies = statuses.iterator()
        val engine = MockEngine { request ->
            val h = request.headers
            seen += "${request.url} ${h["x-pe-jwt"]} ${h["x-pe-brand"]} ${h["x-pe-units"]} ${h["x-pe-features"]}"
            respond("", replies.next())
        }
        val holder = ConfigHolder().apply {
            current = SdkInitParams(
                getJwt = { "jwt${++tokens}" }, timezone = "UTC", brand = ConfigMode.Remote.INSTANCE,
                units = SdkUnits.Metric.INSTANCE, maxNetworkRetry = 2
            )
        }
        return TaskServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))
    }

    @Test
    fun `requests carry the payload's host and headers and a 401 is retried with a fresh token`() = runBlocking {
        // A 401 then a 200: the retry carries jwt2 and the call ends in Result2.Success.
        val result = service(HttpStatusCode.Unauthorized, HttpStatusCode.OK).deleteTask(5)

        assertTrue(result is Result2.Success<*>)
        assertEquals(
            listOf(
                "https://pe.service.example/pe/tasks/5 jwt1 su metric disable_smart_workouts",
                "https://pe.service.example/pe/tasks/5 jwt2 su metric disable_smart_workouts"
            ),
            seen
        )
    }

    @Test
    fun `a 404 fails at once with NotFoundException`() = runBlocking {
        // A single 404 ends in a Failure holding NotFoundException, with no retry, so only one
        // request is logged.
        val result = service(HttpStatusCode.NotFound).deleteTask(5)

        assertTrue((result as Result2.Failure<*>).exception is NotFoundException)
        assertEquals(1, seen.size)
    }
}
