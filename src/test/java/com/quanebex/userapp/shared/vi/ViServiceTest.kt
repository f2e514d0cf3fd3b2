/*
 * Tests ViService's token refresh against scripted HTTP replies. service builds the whole stack
 * around an OkHttp interceptor that hands out the given status and body pairs in order, one per
 * request. The stack uses a direct executor as OkHttp's dispatcher and unconfined coroutine
 * dispatchers. The test then inspects the SharedPreferences file the service writes: the saved
 * URL, token and expiry after a success, and what a failed refresh leaves.
 */
package com.quanebex.userapp.shared.vi

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = context.getSharedPreferences("vi", Context.MODE_PRIVATE)

    private fun service(vararg replies: Pair<Int, String>): ViService {
        // Shared by every request this service makes; a request beyond the scripted replies makes
        // next() throw NoSuchElementException.
        val next = replies.iterator()
        // A direct executor runs each enqueued call on the thread that enqueues it, so the replies
        // are used in the order the requests are made.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val (code, body) = next.next()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val converter = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        return ViService(context, preferences, AppDispatchers(Dispatchers.Unconfined), CoroutineScope(Dispatchers.Unconfined),
            GoogleFitWrapper(context), api)
    }

    @Test
    fun refreshedTokenIsStoredWithTheUrlTrimmedAndAFailedRefreshKeepsIt() = runBlocking {
        // The first reply serves the successful refresh and the second the failing one.
        val vi = service(200 to """{"url":"https://vi.test/","token":"abcdefghijkl"}""", 500 to "{}")

        assertTrue(vi.refreshToken())
        // The trailing slash of the returned url is dropped before it is saved.
        assertEquals("https://vi.test", preferences.getString(ViService.VI_URL_KEY, null))
        // The expiry is only checked to lie in the future; its exact length is not pinned.
        assertTrue(preferences.getLong(ViService.VI_TOKEN_EXPIRY_KEY, 0) > System.currentTimeMillis())

        assertFalse(vi.refreshToken())
        // The 500 makes refreshToken return false and leaves the token from the first refresh in
        // place.
        assertEquals("abcdefghijkl", preferences.getString(ViService.VI_TOKEN_KEY, null))
    }
}
