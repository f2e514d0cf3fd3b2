/*
 * Checks the popup flags of VerifyEvoltCodeViewModel for two cases: a rejected code and a
 * connection that throws. OkHttp's dispatcher runs on a direct executor service, so enqueued calls
 * finish on the calling thread before the next line runs. Together with runBlocking, this means
 * the flags can be read right after the call without polling. Each view model gets its own client,
 * and reply chooses the status code for each request or throws instead.
 */
package com.quanebex.userapp.modules.evolt

import androidx.lifecycle.SavedStateHandle
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VerifyEvoltCodeViewModelTest {
    private fun viewModel(reply: () -> Int): VerifyEvoltCodeViewModel {
        // reply is evaluated inside the interceptor; throwing an IOException there makes the call
        // fail instead of returning a response.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(reply()).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val converter = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        // Email and phone are supplied through SavedStateHandle under the keys "email" and
        // "phone".
        return VerifyEvoltCodeViewModel(api, analytics, SavedStateHandle(mapOf("email" to "a@b.test", "phone" to "555")))
    }

    /**
     * The order is invalid-code, network-error, server-error, then whether state is IDLE; each
     * assertion lists these four in that order.
     */
    private fun VerifyEvoltCodeViewModel.flags() =
        listOf(showCodeInvalid.value, showNetworkError.value, showServerError.value, state == VerifyEvoltCodeViewModel.State.IDLE)

    @Test
    fun rejectedCodeShowsInvalidCodeAndFailedCallShowsServerErrorAndClosePopupClearsThem() = runBlocking {
        val rejected = viewModel { 401 }
        VerifyEvoltCodeViewModelOnNext(rejected)()
        // A 401 is expected to raise only the invalid-code flag, with state back at IDLE.
        assertEquals(listOf(true, false, false, true), rejected.flags())
        rejected.closePopup()
        assertEquals(listOf(false, false, false, true), rejected.flags())

        // For a thrown IOException the assertion expects the server-error flag, not the
        // network-error one.
        val failed = viewModel { throw IOException("offline") }
        VerifyEvoltCodeViewModelOnNext(failed)()
        assertEquals(listOf(false, false, true, true), failed.flags())
    }
}
