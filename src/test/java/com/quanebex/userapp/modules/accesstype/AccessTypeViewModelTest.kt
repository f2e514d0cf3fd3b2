package com.quanebex.userapp.modules.accesstype

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.di.providers.AddQuestionAndMoshiFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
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
class AccessTypeViewModelTest {
    private val patches = mutableListOf<String>()
    private val events = mutableListOf<Any>()

    private fun viewModel(flow: NavFlow, patchCode: Int): AccessTypeViewModel {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val patch = chain.request().method == "PATCH"
            if (patch) patches += chain.request().url.encodedPath
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (patch) patchCode else 500).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
        val passes = PassesManager(app, api, MainScope(), Dispatchers.Unconfined, ld)
        val vm = AccessTypeViewModel(SavedStateHandle(mapOf("flow" to flow, "forceUpdate" to true)), api, passes, analytics, users, io)
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        CoroutineScope(Dispatchers.Unconfined).launch { vm.refreshFlow.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    @Test
    fun aForcedChoiceFromThePlanCannotBeSkippedLaterAndMaybeLaterIsSaved() {
        val vm = viewModel(NavFlow.PLAN, 200)
        vm.onSubmit(AccessType.KEYFOB)
        vm.onSkip()
        shadowOf(Looper.getMainLooper()).idle()

        val keyfob = events.first() as AccessTypeViewModel.UiEffect.NavigateToKeyfob
        assertEquals(listOf(NavFlow.PLAN, false, false), listOf(keyfob.navFlow, keyfob.hasPass, keyfob.skippable))
        assertEquals(listOf("/mobile/api/membership/me/MAYBE_LATER"), patches)
        assertEquals(AccessTypeViewModel.UiEffect.Skip, events.last())
    }

    @Test
    fun skippingFromTheProfileKeepsThePreferenceAndAFailedSaveAsksForARefresh() {
        viewModel(NavFlow.PROFILE, 200).onSkip()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(AccessTypeViewModel.UiEffect.Skip), events)
        assertEquals(emptyList<String>(), patches)

        events.clear()
        viewModel(NavFlow.DEEPLINK_ACCESSPASS, 500).onSkip()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AccessTypeViewModel.RefreshSignal.RefreshSignalRefresh, AccessTypeViewModel.UiEffect.Skip), events)
        assertEquals(1, patches.size)
    }
}
