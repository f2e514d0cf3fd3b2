/*
 * Builds a VideoChatViewModel from the app's own classes under Robolectric and checks its call
 * states and its close event. viewModel wires an API provider, a user service, an analytics proxy,
 * credentials over a token storage and a coach repository. It also passes a saved state carrying
 * the caller, room and full-screen flag. The test reads the starting state for both flag values,
 * then ends a call and steps the main looper to pin when the close event goes out.
 */
package com.quanebex.userapp.shared.video

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ChattingCoachStore
import app.di.providers.AddQuestionAndMoshiFactory
import com.okta.authfoundation.client.OAuth2Client
import com.okta.authfoundation.client.f_2
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.auth.data.Credential
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import connectivity.ConnectivityChecker
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

/** Job 25: a coach's video call, as the view model runs it (the Twilio SDK itself is a stand-in and is not reached here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoChatViewModelTest {
    private fun viewModel(isFullScreen: Boolean): VideoChatViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(OkHttpClient(), "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // Every IAnalytics call goes to this handler and returns null, so tracking does nothing in
        // this test.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val prefs = app.getSharedPreferences("okta", Context.MODE_PRIVATE)
        val credential = Credential(OktaTokenStorage(moshi, ConnectivityChecker, prefs, app), OAuth2Client.a(f_2("client", "https://issuer.invalid")))
        // One unconfined dispatcher set serves both the view model and the coach repository.
        val io = AppDispatchers(Dispatchers.Unconfined)
        return VideoChatViewModel(app, credential, app.getSystemService(NotificationManager::class.java)!!, api, users,
            CoachRepository(api, io, ChattingCoachStore(), users), analytics, io,
            SavedStateHandle(mapOf("callerName" to "Coach", "roomName" to "room-1", "isFullScreen" to isFullScreen)))
    }

    @Test
    fun aFullScreenCallRingsFirstAndEndingItShowsEndedHalfASecondBeforeClosing() {
        // Without full screen the call starts CONNECTING; with it, the call starts INCOMING.
        assertEquals(VideoChatViewModel.VideoState.CONNECTING, viewModel(false).videoState.value)
        val vm = viewModel(true)
        assertEquals(VideoChatViewModel.VideoState.INCOMING, vm.videoState.value)

        val events = mutableListOf<VideoChatViewModel.UiEvent>()
        // The collector subscribes before onEndCall, so each event is appended as soon as it is
        // emitted.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        vm.onEndCall()
        // Robolectric's main looper runs delayed work only as idleFor moves its clock. At 499 ms
        // the state is already ENDED and no event has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(VideoChatViewModel.VideoState.ENDED to emptyList<Any>(), vm.videoState.value to events)
        // One more millisecond reaches 500 ms and releases exactly one CloseCall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(VideoChatViewModel.UiEvent.CloseCall), events)
    }
}
