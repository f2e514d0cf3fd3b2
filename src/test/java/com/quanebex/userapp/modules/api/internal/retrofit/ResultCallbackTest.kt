/*
 * Checks how ResultCallback turns Retrofit responses and failures into ApiResult values. resultFor
 * builds a real Retrofit call whose interceptor answers with a chosen status and body, executes it
 * and hands the response to a ResultCallback. deliver captures whatever ApiResult the callback
 * passes to its delegate's onResponse. The tests map status codes to result types and check what
 * ResultUtils returns or throws for each.
 */
package com.quanebex.userapp.modules.api.internal.retrofit

import com.quanebex.userapp.hilt.NetworkModule
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET

class ResultCallbackTest {
    interface Service {
        @GET("club")
        fun club(): Call<ResponseBody>
    }

    /**
     * The call is executed synchronously and its response is passed straight to onResponse, so no
     * call adapter takes part. The casts only satisfy ResultCallback's Any-typed signature.
     */
    private fun resultFor(code: Int, body: String = ""): ApiResult<Any?> {
        val transport = Interceptor { chain ->
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("text/plain".toMediaType())).build()
        }
        val client = OkHttpClient.Builder().addInterceptor(transport).build()
        val call = Retrofit.Builder().baseUrl("http://localhost/").client(client).build().create(Service::class.java).club()
        return deliver { it.onResponse(call as Call<Any>, call.execute() as Response<Any>) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(send: (ResultCallback) -> Unit): ApiResult<Any?> {
        var result: ApiResult<Any?>? = null
        val delegate = object : Callback<ApiResult<Any>> {
            override fun onResponse(call: Call<ApiResult<Any>>?, response: Response<ApiResult<Any>>) {
                result = response.body()
            }

            override fun onFailure(call: Call<ApiResult<Any>>?, t: Throwable) = Unit
        }
        // ResultCallback is given a null call, because the test only reads what reaches the
        // delegate.
        send(ResultCallback(delegate, null as Call<ApiResult<Any>>?))
        // The !! fails the test if nothing arrived through onResponse, for example if the
        // delegate's onFailure was called instead, since that method ignores its input here.
        return result!!
    }

    @Test
    fun responsesMapToResultsByStatusCode() {
        val ok = resultFor(200, "body")
        assertEquals("body", (ResultUtils.getOrThrow(ok) as ResponseBody).string())
        assertEquals(200, (ok as ApiResult.Success.HttpResponse).statusCode)
        // A 204 yields the shared EmptySuccess object, so it is compared by identity.
        assertTrue(resultFor(204) === ApiResult.Success.EmptySuccess)
        val badRequest = resultFor(400, "InvalidEmail")
        assertTrue(badRequest is ApiResult.Failure.BadRequestFailure)
        // For a 400, the raw body text becomes the error's message.
        assertEquals("InvalidEmail", (badRequest as ApiResult.Failure.BadRequestFailure).error.message)
        assertTrue(resultFor(401) is ApiResult.Failure.UnauthorizedFailure)
        assertTrue(resultFor(404) is ApiResult.Failure.NotFoundFailure)
        // A 418 has no dedicated type and falls through to the generic HttpFailure.
        assertTrue(resultFor(418) is ApiResult.Failure.HttpFailure)
        assertTrue(resultFor(503) is ApiResult.Failure.ServerErrorFailure)
        assertEquals(null, ResultUtils.getOrNull(resultFor(503)))
    }

    @Test
    fun failuresThrowFromGetOrThrow() {
        // An exception passed to onFailure still reaches the delegate as a result, in the form of
        // a NetworkFailure.
        val offline = deliver { it.onFailure(null, NetworkModule.NetworkException.NoInternetException()) }
        assertTrue(offline is ApiResult.Failure.NetworkFailure)
        assertTrue(runCatching { ResultUtils.getOrThrow(offline) }.exceptionOrNull() is NoInternetException)
        val http = resultFor(409, "taken")
        // A 409 throws an HttpException that carries the status code.
        assertEquals(409, (runCatching { ResultUtils.getOrThrow(http) }.exceptionOrNull() as HttpException).statusCode)
    }
}
