package com.quanebex.userapp.modules.referralprogram

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import app.di.providers.AddQuestionAndMoshiFactory
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberReferralProgramViewModelTest {
    /** Clicks the share card with the referral endpoint answering [code] and [body]; gives back what the screen and analytics see. */
    private fun share(code: Int, body: String): List<Any> {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val referral = chain.request().url.encodedPath == "/mobile/api/me/membership/referral"
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (referral) code else 404).message("")
                .body((if (referral) body else "{}").toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val seen = mutableListOf<Any>()
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, m, args ->
            if (m.name == "logEvent") seen += args[0]
            null
        } as IAnalytics
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
        val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())
        val vm = MemberReferralProgramViewModel(users, ld, api, analytics, io, clubs)
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { seen += it } }
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { seen += (it as MemberReferralProgramViewModel.Event.ShareCard).url } }
        vm.onShareCardClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MemberReferralProgramViewModel.State.IDLE, vm.uiState.value)
        return seen
    }

    @Test
    fun onlyANonBlankReferralUrlIsSharedAndTrackedElseTheErrorShows() {
        assertEquals(listOf(IAnalytics.Event.ShareReferralCard, "https://r.test/abc"), share(200, """{"url":"https://r.test/abc"}"""))
        val error = listOf<Any>(MemberReferralProgramViewModel.SideEffect.ShowSnackbarUnknownError)
        assertEquals(error, share(200, """{"url":" "}"""))
        assertEquals(error, share(500, "{}"))
    }
}
