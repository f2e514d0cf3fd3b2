/*
 * Exception for an HTTP error reply, holding the status code and the error body text as its
 * message.
 */
package com.quanebex.userapp.modules.api.internal.retrofit

import retrofit2.Call
import retrofit2.Response

class HttpException(
    val statusCode: Int,
    override val message: String? = null,
    cause: Throwable? = null,
) : Exception(null, cause) {

    companion object {
        @Suppress("ConstPropertyName")
        const val serialVersionUID: Int = 0

        /**
         * Reads the error body as a string, which consumes it, and keeps the status code; no cause
         * is attached.
         */
        fun fromResponse(call: Call<*>, response: Response<*>): HttpException {
            val url = call.request().url.toString()
            val message = response.errorBody()?.string()

            return HttpException(
                statusCode = response.code(),
                message = message,
                cause = null
            )
        }
    }
}
