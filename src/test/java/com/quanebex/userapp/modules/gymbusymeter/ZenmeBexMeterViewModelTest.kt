package com.quanebex.userapp.modules.gymbusymeter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.SearchClubService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.LocalTime
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import location.LocationProvider
import com.google.common.util.concurrent.MoreExecutors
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
import tokens.TokenStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZenmeBexMeterViewModelTest {
    private val myGym = """{"clubProfile":{"afNumber":"42","name":"Central","phoneNumber":null,"differentiator":null,
        "coordinates":{"latitude":1.0,"longitude":2.0},"status":{"id":"3","description":null},"email":null,
        "address":{"address":"1 Main St","address2":null,"city":"Springfield","postCode":"12345","stateProvince":"IL","country":"US"}}}"""

    @Test
    fun theHomeGymIsListedAFailedNearbySearchIsReportedAndATapOpensTheGym() {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val found = chain.request().url.encodedPath.endsWith("/me/user/my-gym")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (found) 200 else 500).message("")
                .body((if (found) myGym else "{}").toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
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
        val units = object : LocationProvider {
            override fun measurementSystem() = MutableStateFlow(MeasureUnitsType.METRIC)
            override suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType) = Unit
            override fun onLocaleChanged() = Unit
            override suspend fun isMetric() = true
        }
        val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())
        val service = ZenmeBexService(clubs, TokenStore(), SearchClubService(api, units, ld, TokenStore(), Dispatchers.Unconfined), units, Dispatchers.Unconfined)
        val vm = ZenmeBexMeterViewModel(ld, analytics, service, units, SavedStateHandle(mapOf("model" to ZenmeBexMeterModel("42", null, null))), io)
        val events = mutableListOf<BaseViewModel.UiState>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("42", vm.uiState.value.homeClub?.afNumber)
        assertEquals(ZenmeBexMeterViewModel.UiEvent.ShowSnackbarUnknownError, vm.uiState.value.event)
        vm.onBarClicked("Central", LocalTime.of(7, 0))
        assertEquals(LocalTime.of(7, 0), vm.uiState.value.homeClub?.selectedTime)
        vm.onGymClicked("Central")
        shadowOf(Looper.getMainLooper()).idle()
        val details = (events.single() as ZenmeBexMeterViewModel.UserIntent.SelectClub).club
        assertEquals("42" to true, details.afNumber to details.isMyGym)
    }
}
