package com.quanebex.userapp.modules.plantab

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import app.data.mapper.ListItemMapper
import app.data.mapper.StatsMetricMapper
import app.data.mapper.TaskSummaryMapper
import app.di.providers.AddQuestionAndMoshiFactory
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.google.common.util.concurrent.MoreExecutors
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.SummaryPublicRepository
import com.norvorio.programenginesdk.data.repository.SummaryRemoteDataSource
import com.norvorio.programenginesdk.data.repository.SummaryServiceImpl
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.review.ReviewService
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import dispatchers.AppDispatchers
import evolt.EvoltDataStore
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpStatusCode
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import location.LocationProvider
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
import preferences.UserPreferences
import retrofit2.converter.moshi.MoshiConverterFactory
import sdk.ConfigHolder
import sdk.SdkInitParams

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanViewModelTest {
    private fun actionsFor(deepLinkPath: String): List<PlanViewModel.PlanAction> {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else if (m.returnType == Flow::class.java) emptyFlow<Any>() else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
        val units = object : LocationProvider {
            override fun measurementSystem() = MutableStateFlow(MeasureUnitsType.METRIC)
            override suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType) = Unit
            override fun onLocaleChanged() = Unit
            override suspend fun isMetric() = true
        }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        val summaries = SummaryPublicRepository(
            SummaryRemoteDataSource(SummaryServiceImpl(ApiClient(MockEngine { respondError(HttpStatusCode.NotFound) }, holder, MultiFlowHolder(holder)))),
            TaskSummaryMapper(ListItemMapper(StatsMetricMapper())),
        )
        val passes = PassesManager(app, api, MainScope(), Dispatchers.Unconfined, ld)
        val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())
        lateinit var vm: PlanViewModel
        // Built off the main thread, so the view model's start coroutines wait on the main looper
        // until the actions below are collected.
        thread {
            vm = PlanViewModel(UserPreferences(app), api, users, summaries, io, Dispatchers.Unconfined,
                SavedStateHandle(mapOf("deepLinkPath" to deepLinkPath)), passes, units, ReviewService(ld, prefs, io),
                EvoltService(api, io, EvoltDataStore(), ld, users), prefs, ld, analytics, clubs)
        }.join()
        val actions = mutableListOf<PlanViewModel.PlanAction>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { actions += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return actions
    }

    @Test
    fun aPlanDeepLinkOpensOnlyTheFirstRouteItNamesAndMembershipOnlyAsAPrefix() {
        assertEquals(listOf<Any>(PlanViewModel.PlanAction.FullPlan), actionsFor("profile/fullPlan"))
        assertEquals(emptyList<Any>(), actionsFor("my/membership"))
        assertEquals(listOf<Any>(PlanViewModel.PlanAction.Membership), actionsFor("membership/renew"))
    }
}
