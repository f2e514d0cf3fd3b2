package com.quanebex.userapp.modules.gymdetails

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
import com.quanebex.userapp.modules.api.apiservice.Day
import com.quanebex.userapp.shared.analytics.IAnalytics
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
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
class GymDetailsViewModelTest {
    private val profile = """{"clubProfile":{"afNumber":"42","name":"Central","phoneNumber":"555","differentiator":null,
        "coordinates":{"latitude":1.0,"longitude":2.0},"status":{"id":"3","description":null},"email":"c@gym","address":null},
        "features":[],"promotions":[],"clubStaff":[],
        "staffedHours":[{"id":1,"clubProfileId":1,"openTime":{"hour24":14,"minute":0,"seconds":0},"closeTime":{"hour24":18,"minute":0,"seconds":0},"dayOfWeek":"tuesday"},
          {"id":2,"clubProfileId":1,"openTime":{"hour24":9,"minute":30,"seconds":0},"closeTime":null,"dayOfWeek":"monday"},
          {"id":3,"clubProfileId":1,"openTime":{"hour24":8,"minute":0,"seconds":0},"closeTime":{"hour24":12,"minute":0,"seconds":0},"dayOfWeek":"tuesday"}],
        "amenities":[{"isCustom":false,"categoryId":2,"categoryName":"Cardio","cultureIsoCode":null,"language":null,"id":5,"name":"Treadmills"},
          {"isCustom":false,"categoryId":1,"categoryName":"Comfort","cultureIsoCode":null,"language":null,"id":6,"name":"Showers"},
          {"isCustom":false,"categoryId":1,"categoryName":"Comfort","cultureIsoCode":null,"language":null,"id":7,"name":" "}],
        "photos":[{"id":1,"clubProfileId":1,"photoUrl":null,"category":null,"photoSizes":{"original":"https://img/1","small":null,"medium":null,"large":null}},
          {"id":2,"clubProfileId":1,"photoUrl":null,"category":null,"photoSizes":{"original":"http://url.com","small":null,"medium":null,"large":null}}]}"""

    @Test
    fun aGymNotCarriedInFullIsLoadedWithItsHoursAmenitiesAndPhotos() {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val found = chain.request().url.encodedPath.endsWith("/clubs/42/profile")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (found) 200 else 404).message("")
                .body((if (found) profile else "{}").toResponseBody("application/json".toMediaType())).build()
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
        val model = GymDetailsModel(
            isFullGym = false, afNumber = "42", name = null, phoneNumber = null, email = null, memberCountInGym = null, status = null,
            latitude = null, longitude = null, address = null, address2 = null, city = null, postCode = null, state = null, country = null,
            differentiator = null,
        )
        val vm = GymDetailsViewModel(
            SavedStateHandle(mapOf("gymDetailsModel" to model)), api, users, clubs, Dispatchers.Unconfined, analytics, TokenStore(),
            SearchClubService(api, units, ld, TokenStore(), Dispatchers.Unconfined), ld, units,
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Central", vm.gymName)
        assertEquals("555", vm.number)
        assertEquals(listOf(Day.Monday, Day.Tuesday), vm.staffedHours.map { it.dayOfWeek })
        assertEquals(LocalTime.of(9, 30), vm.staffedHours[0].workPeriods.single().openTime)
        assertEquals(null, vm.staffedHours[0].workPeriods.single().closeTime)
        assertEquals(listOf(LocalTime.of(14, 0), LocalTime.of(8, 0)), vm.staffedHours[1].workPeriods.map { it.openTime })
        assertEquals(listOf("Comfort" to listOf("Showers"), "Cardio" to listOf("Treadmills")), vm.amenities.map { c -> c.categoryName to c.amenities.map { it.name } })
        assertEquals(listOf("https://img/1"), vm.gymImages.map { it.imageUrl })
        assertEquals(GymDetailsViewModel.State.IDLE, vm._uiState.value)
    }
}
