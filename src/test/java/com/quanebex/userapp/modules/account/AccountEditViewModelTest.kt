/*
 * Tests the account-edit view model's field validation, its minimum-age check on birth dates, and
 * its reporting of an unreadable avatar. The view model runs on real Retrofit, Moshi and OkHttp,
 * but an interceptor answers every request with an empty JSON object. Preferences are a reflective
 * proxy and location is a metric stub. Compose snapshot changes are flushed and the main looper
 * drained before each check.
 */
package com.quanebex.userapp.modules.account

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import coil.ImageLoader
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import errors.ErrorEvent
import java.lang.reflect.Proxy
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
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
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountEditViewModelTest {
    /**
     * The starting birth date of the edited account. The age test expects it to survive a refused
     * change.
     */
    private val birthDate = LocalDate.of(1990, 5, 1)

    private fun viewModel(): AccountEditViewModel {
        // The direct-executor dispatcher runs calls on the calling thread. The interceptor returns
        // 200 with "{}" without touching the network.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // The proxy answers getEnvironment with a flow of DEMO and returns null from every other
        // method.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, AppDispatchers(Dispatchers.Unconfined)), MainScope(), Dispatchers.Unconfined, users)
        val units = object : LocationProvider {
            override fun measurementSystem() = MutableStateFlow(MeasureUnitsType.METRIC)
            override suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType) = Unit
            override fun onLocaleChanged() = Unit
            override suspend fun isMetric() = true
        }
        // The starting values are what the view model compares against, so save stays disabled
        // until a field changes.
        val account = AccountEditModel("Ann", "Lee", "ann@gym.test", birthDate, null, 170.0, 60.0, "", UserService.Demographics.UnitType.METRIC)
        return AccountEditViewModel(
            SavedStateHandle(mapOf("accountEditModel" to account)), units, api, users, ImageLoader(app), Dispatchers.Unconfined, app, ld,
        ).also { settle() }
    }

    /**
     * Sends snapshot apply notifications first, so derived Compose state such as saveEnabled and
     * the error fields recomputes. Then the looper is drained to run any posted work.
     */
    private fun settle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun saveIsOfferedOnlyForAValidChangeAndEachFieldShowsItsError() {
        val vm = viewModel()
        assertEquals(false, vm.saveEnabled)

        vm.onFirstNameChange("Anna")
        settle()
        // One valid change is enough to enable save.
        assertEquals(true, vm.saveEnabled)

        vm.onEmailChange("not-an-email")
        // A last name of only a space counts as empty.
        vm.onLastNameChange(" ")
        settle()
        assertEquals(false, vm.saveEnabled)
        assertEquals(AccountEditViewModel.Error.INVALID_EMAIL, vm.emailError)
        assertEquals(AccountEditViewModel.Error.EMPTY_LAST_NAME, vm.lastNameError)
        // The valid first-name change keeps no error while the other fields fail.
        assertEquals(null, vm.firstNameError)
    }

    @Test
    fun aBirthDateUnderTheMinimumAgeIsRefusedWithItsDialog() {
        val vm = viewModel()
        // A 10-year-old birth date shows the minimum-age dialog and leaves the stored birth date
        // unchanged. No settle is needed because the state is checked directly.
        vm.onBirthdateChanged(LocalDate.now().minusYears(10))
        assertEquals(AccountEditViewModel.State.SHOW_MINIMUM_AGE_ERROR_DIALOG, vm.state)
        assertEquals(birthDate, vm.birthDate)

        val adult = LocalDate.now().minusYears(30)
        // A valid date returns the state to IDLE and is accepted.
        vm.onBirthdateChanged(adult)
        assertEquals(AccountEditViewModel.State.IDLE, vm.state)
        assertEquals(adult, vm.birthDate)
    }

    @Test
    fun aPickedAvatarThatCannotBeReadIsReportedAsAnError() {
        val vm = viewModel()
        val events = mutableListOf<ErrorEvent>()
        // The collector runs unconfined, so it receives the error as soon as it is emitted. It is
        // cancelled once the avatar change has settled.
        val collecting = MainScope().launch(Dispatchers.Unconfined) { vm.effectFlow.collect { events += it } }
        // The file does not exist, so reading the picked image fails.
        vm.onAvatarChange(Uri.parse("file:///gallery/missing.jpg"))
        settle()
        collecting.cancel()
        // The failure is reported as exactly one Generic error event, and the state is left at
        // IDLE.
        assertEquals(listOf<ErrorEvent>(ErrorEvent.Generic), events)
        assertEquals(AccountEditViewModel.State.IDLE, vm.state)
    }
}
