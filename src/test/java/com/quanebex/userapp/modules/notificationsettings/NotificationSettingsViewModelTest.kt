/*
 * Robolectric tests for NotificationSettingsViewModel in which each HTTP request consumes the next
 * scripted reply. Each request's method and body text are recorded in sent. The first reply always
 * serves the load that construction triggers, and the second serves the save. The tests toggle
 * email categories, check the IDLE/EDITED state, and compare the exact PUT body. They also check
 * what remains after a failed save.
 */
package com.quanebex.userapp.modules.notificationsettings

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import com.google.common.util.concurrent.MoreExecutors
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory
import session.SessionStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSettingsViewModelTest {
    private val sent = mutableListOf<String>()

    private fun viewModel(vararg replies: Pair<Int, String>): NotificationSettingsViewModel {
        // Replies are consumed strictly in request order; a request beyond the scripted ones makes
        // next() throw NoSuchElementException.
        val next = replies.iterator()
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val request = chain.request()
            // The request body is copied into an okio Buffer and read as UTF-8. A request without
            // a body is recorded as its method plus a trailing space.
            sent += request.method + " " + (request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() } ?: "")
            val (code, body) = next.next()
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val converter = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Uses the Robolectric NotificationManager; getSystemService is nullable, hence the
        // non-null assertion.
        val store = SessionStore(context.getSystemService(NotificationManager::class.java)!!)
        // Idling after construction lets the initial load consume the first reply before the test
        // continues.
        return NotificationSettingsViewModel(api, store, Dispatchers.Unconfined).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the checked categories in the list's own order, which the assertions below depend
     * on.
     */
    private fun checkedEmail(vm: NotificationSettingsViewModel) = vm.emailPreferences.value.filter { it.checked }.map { it.category }

    @Test
    fun loadedEmailPreferencesAreEditedAndSavedAsEnabledItemsOnly() {
        val community = """{"notificationPreferences":[{"notificationType":"Community","deliveryType":"Email"}]}"""
        val both = """{"notificationPreferences":[{"notificationType":"PlanProgressAndResults","deliveryType":"Email"},""" +
            """{"notificationType":"Community","deliveryType":"Email"}]}"""
        // The first reply has Community enabled. The second is what the server returns after the
        // save and becomes the new baseline.
        val vm = viewModel(200 to community, 200 to both)
        assertEquals(listOf(NotificationCategory.Community), checkedEmail(vm))

        vm.onEmailPreferencesCheckedChanged(NotificationCategory.PlanProgressAndResults, true)
        // Any difference from the loaded values puts the screen in EDITED.
        assertEquals(NotificationSettingsViewModel.State.EDITED, vm.viewState.value)
        vm.onEmailPreferencesCheckedChanged(NotificationCategory.PlanProgressAndResults, false)
        // Unchecking returns to the loaded values, so the state goes back to IDLE; the state
        // tracks actual differences, not just a touch.
        assertEquals(NotificationSettingsViewModel.State.IDLE, vm.viewState.value)

        vm.onEmailPreferencesCheckedChanged(NotificationCategory.PlanProgressAndResults, true)
        vm.onSaveClicked()
        idle()

        // This is an exact string match: the PUT body must hold only the enabled items,
        // PlanProgressAndResults then Community, under the renamed key. It must also use the same
        // field order and no whitespace.
        assertEquals("PUT " + both.replace("notificationPreferences", "userNotificationPreferences"), sent[1])
        assertEquals(NotificationSettingsViewModel.State.IDLE, vm.viewState.value)
        // After the save, the checked list follows the server's reply.
        assertEquals(listOf(NotificationCategory.PlanProgressAndResults, NotificationCategory.Community), checkedEmail(vm))
    }

    @Test
    fun aFailedSaveKeepsTheEdits() {
        // The load returns no enabled items, and the save is answered with 500.
        val vm = viewModel(200 to """{"notificationPreferences":[]}""", 500 to "{}")
        vm.onEmailPreferencesCheckedChanged(NotificationCategory.Community, true)
        vm.onSaveClicked()
        idle()

        // The failed save leaves the screen EDITED with the user's check still in place.
        assertEquals(NotificationSettingsViewModel.State.EDITED, vm.viewState.value)
        assertEquals(listOf(NotificationCategory.Community), checkedEmail(vm))
    }
}
