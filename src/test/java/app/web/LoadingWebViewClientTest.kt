/*
 * Runs LoadingWebViewClient against a real loopback HTTP server under Robolectric. The test checks
 * that an intercepted download keeps the server's Content-Type as its MIME type and gets no text
 * encoding.
 */
package app.web

import android.net.Uri
import android.webkit.WebResourceRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadingWebViewClientTest {
    @Test
    fun aDownloadKeepsItsOwnContentType() {
        // Port 0 lets the system pick a free port, which is read back from server.address. A
        // backlog of 0 takes the default, and binding to loopback keeps the server on the machine.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                // The length 3 matches the three bytes written on the next line.
                exchange.sendResponseHeaders(200, 3)
                exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3)) }
            }
            start()
        }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://localhost:${server.address.port}/file.bin")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A null WebView is passed, so the response has to come from the request alone; the two
        // empty lambdas fill the constructor. The !! fails the test if no response comes back.
        val response = LoadingWebViewClient({}, {}).shouldInterceptRequest(null, request)!!
        // A delay of 0 stops the server at once, after the response is already in hand.
        server.stop(0)
        assertEquals("application/octet-stream", response.mimeType)
        assertNull(response.encoding)
    }
}
