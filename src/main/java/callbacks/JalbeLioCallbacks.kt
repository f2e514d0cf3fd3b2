/*
 * Adapts OkHttp's callback to one handler taking body, status code and error.
 */
package callbacks

import com.vi.datasdk.api.Api
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Hands a JalbeLio response on as its body and status code, or a transport failure as its error. */
internal open class JalbeLioQueryCallback(
    val api: Api,
    private val handler: (body: String?, code: Int, error: IOException?) -> Unit
) : Callback {
    /**
     * On a transport failure the body is always null and the code -1.
     */
    override fun onFailure(call: Call, e: IOException) = handler(null, -1, e)

    override fun onResponse(call: Call, response: Response) {
        // use closes the response even if reading throws; a missing body gives null.
        val body = response.use { it.body?.string() }
        // A request without the correlation header logs null as its id.
        api.settings.d("JalbeLioApi", "response ${response.code} for request id: ${call.request().header("x-torch-correlation-id")}")
        handler(body, response.code, null)
    }
}

internal class JalbeLioUploadCallback(
    api: Api,
    handler: (message: String?, code: Int, error: IOException?) -> Unit
) : JalbeLioQueryCallback(api, handler)
