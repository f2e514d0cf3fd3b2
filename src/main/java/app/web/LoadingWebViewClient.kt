/*
 * Forwards WebView page start and finish events to the two callbacks, and fetches each resource
 * request itself over HttpURLConnection. Responses typed application/octet-stream are served from
 * that stream, while others are closed and left to the WebView's default loading.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class LoadingWebViewClient(
    private val pageStartedListener: () -> Unit,
    private val pageFinishedListener: () -> Unit
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.createPrintDocumentAdapter("")
        pageFinishedListener()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedListener()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        return try {
            val url = URL(request.url.toString())
            val conn = url.openConnection() as HttpURLConnection
            // Reading the stream sends the request, so a connection failure or an HTTP error
            // status throws IOException here.
            val inputStream = conn.inputStream
            // Binary responses are handed to the WebView with their own content type, not as a page
            if (conn.contentType == "application/octet-stream") {
                WebResourceResponse(conn.contentType, null, inputStream)
            } else {
                inputStream.close()
                conn.disconnect()
                // The WebView then loads this resource itself, making a second request for it.
                super.shouldInterceptRequest(view, request)
            }
        } catch (e: IOException) {
            // Returning null also hands the failed request to the WebView's own loading.
            null
        }
    }
}
