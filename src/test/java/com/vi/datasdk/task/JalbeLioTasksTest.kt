/*
 * Runs JalbeLioTasks.postJalbeLioEvents twice against a local HTTP server at /collect. The server
 * records each request's Authorization header and body and answers with the next queued status.
 * The first post gets 200 and must report success, and its recorded request is checked for the
 * bearer token and the labelled event. The second post gets 401 and must report
 * INVALID_SESSION_TOKEN.
 */
package com.vi.datasdk.task

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioEventType
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue
import com.vi.datasdk.model.JalbeLioUserProfile
import com.vi.datasdk.work.GoogleFitUploadWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JalbeLioTasksTest {

    @Test
    fun uploadPostsLabelledEventsAndMapsTheStatus() {
        // Statuses are taken in order, one per request: 200 for the first, then 401.
        val statuses = LinkedBlockingQueue(listOf(200, 401))
        val bodies = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/collect") { exchange ->
                bodies.add(exchange.requestHeaders.getFirst("Authorization") + " " + exchange.requestBody.reader().readText())
                // A length of -1 sends the headers with no response body.
                exchange.sendResponseHeaders(statuses.take(), -1)
                exchange.close()
            }
            start()
        }
        try {
            val api = Api(ApplicationProvider.getApplicationContext(), "http://localhost:${server.address.port}", GoogleFitUploadWorker.LogcatLogger())
            val event = JalbeLioEventWithDoubleValue(12.5, JalbeLioEventType.STEPS, 1000L, 2000L)
            val profile = JalbeLioUserProfile(null, null, 3000L, "UTC")
            val results = LinkedBlockingQueue<Pair<Boolean, ViDataExtractionError?>>()
            fun upload(): Pair<Boolean, ViDataExtractionError?>? {
                JalbeLioTasks.postJalbeLioEvents(api, "token", api.settings, listOf(event), profile) { ok, error -> results.add(ok to error) }
                // Waits up to 10 s for the callback; a timeout gives null, which fails the
                // equality check.
                return results.poll(10, TimeUnit.SECONDS)
            }

            assertEquals(true to null, upload())
            val body = bodies.take()
            // The header and the body are joined by a space, so a good request reads as Bearer
            // token followed by the JSON.
            assertTrue(body, body.startsWith("Bearer token {"))
            assertTrue(body, body.contains("\"JalbeLioEvent\":\"JalbeLioEventWithDoubleValue\""))
            assertTrue(body, body.contains("\"value\":12.5"))
            assertEquals(false to ViDataExtractionError.INVALID_SESSION_TOKEN, upload())
        } finally {
            server.stop(0)
        }
    }
}
