/*
 * Robolectric tests of OnboardingEmailViewModel saving an email through a real UserService. The
 * interceptor records each request body and replies with the status held in status, so a test can
 * switch between failure and success mid-run. A user is written to SharedPreferences before
 * UserService is built. Every shared event is collected into events from construction onward, and
 * the email is entered once. The tests check the request body, the Continue event and the
 * hasSubmitted flag after a success, a failure and a retry.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.OffsetDateTime
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingEmailViewModelTest {
    /**
     * Read when each request is made, so changing it between calls changes only later replies.
     */
    private var status = 200
    private val sent = mutableListOf<String>()
    private val events = mutableListOf<OnboardingEmailViewModel.Event>()

    private fun viewModel(): OnboardingEmailViewModel {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            sent += Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("")
                .body("{\"email\":\"ann@example.com\"}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Adapters for OffsetDateTime and LocalDate are registered ahead of the reflective
        // factory.
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(LocalDate::class.java, LocalDateAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user", Context.MODE_PRIVATE)
        // commit writes synchronously, so the stored user is present before UserService reads the
        // preferences.
        prefs.edit().putString("user", moshi.adapter(UserService.User::class.java).toJson(UserService.User("1", "Ann", null, null, null, null, null))).commit()
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        return OnboardingEmailViewModel(users, AppDispatchers(Dispatchers.Unconfined)).also { vm ->
            CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
            vm.onEmailChange("ann@example.com")
        }
    }

    @Test
    fun savedEmailGoesToTheServerThenOnboardingContinues() {
        val vm = viewModel()
        // runBlocking waits for the suspend update to finish before the looper is idled.
        runBlocking { vm.updateEmail() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.single().contains("\"email\":\"ann@example.com\""))
        assertEquals(listOf(OnboardingEmailViewModel.Event.Continue), events)
        // After a successful save, hasSubmitted is false again.
        assertFalse(vm.hasSubmitted.value)
    }

    @Test
    fun failedSaveShowsTheErrorAndRetrySendsAgain() {
        val vm = viewModel()
        // Switched after construction, so the next save gets a 500.
        status = 500
        runBlocking { vm.updateEmail() }
        // The failure leaves hasSubmitted true and emits no event.
        assertTrue(vm.hasSubmitted.value)
        assertTrue(events.isEmpty())
        status = 200
        vm.onRetrySavingEmailErrorClicked()
        // The retry runs when the looper is idled, so it is drained before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.hasSubmitted.value)
        // The retry sends a second request, and only that one leads to Continue.
        assertEquals(2, sent.size)
        assertEquals(listOf(OnboardingEmailViewModel.Event.Continue), events)
    }
}
