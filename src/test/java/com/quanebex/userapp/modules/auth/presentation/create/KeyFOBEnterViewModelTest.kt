/*
 * Checks KeyFOBEnterViewModel's lookup of a membership by key fob. An interceptor answers by path:
 * F1 is found, F2 is missing, and anything else fails. The local locate helper enters a fob,
 * starts the lookup, drains the main looper and confirms the view model is back to IDLE before
 * returning its error. Events are collected on an Unconfined coroutine started before any lookup,
 * so each emission is recorded as it happens.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.app.Application
import android.os.Looper
import api.ApiCallAdapterFactory
import app.di.providers.AddQuestionAndMoshiFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

/** Job 30: linking a membership by key fob (LinkByKeyFOBFragment runs on this view model). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyFOBEnterViewModelTest {
    @Test
    fun onlyAFoundFobGoesOnAMissingOneIsInvalidAndNoAnswerMeansNoInternet() {
        // Calls run on the calling thread through a direct executor. Any path other than F1 or F2
        // throws an IOException, which fails the call as a transport error rather than with an
        // HTTP status.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val code = when (chain.request().url.encodedPath) {
                "/mobile/api/me/membership/by-keyfob/F1" -> 200
                "/mobile/api/me/membership/by-keyfob/F2" -> 404
                else -> throw IOException("offline")
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The Moshi instance comes from the app's provider rather than being built by hand.
        val converter = MoshiConverterFactory.create(AddQuestionAndMoshiFactory.provideMoshi(NetworkModule()))
        val vm = KeyFOBEnterViewModel(ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter))
        val events = mutableListOf<KeyFOBEnterViewModel.Event>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        fun locate(fob: String): KeyFOBEnterViewModel.Error? {
            vm.onKeyFOBChange(fob)
            vm.onLocateMembership()
            shadowOf(Looper.getMainLooper()).idle()
            // Every lookup must leave the view model IDLE, whether it succeeded or not.
            assertEquals(KeyFOBEnterViewModel.State.IDLE, vm.state.value)
            return vm.error.value
        }

        assertEquals(KeyFOBEnterViewModel.Error.INVALID, locate("F2"))
        assertEquals(KeyFOBEnterViewModel.Error.NO_INTERNET, locate("F3"))
        // Editing the fob clears the previous error.
        vm.onKeyFOBChange("F")
        assertEquals(null, vm.error.value)
        // Failed lookups emit no event.
        assertEquals(emptyList<Any>(), events)
        assertEquals(null, locate("F1"))
        // Only a found fob emits KeyFOBVerification, and it carries the fob that was looked up.
        assertEquals(listOf(KeyFOBEnterViewModel.Event.KeyFOBVerification("F1")), events)
    }
}
