/*
 * Runs ConsultationScheduleViewModel end to end under Robolectric against canned HTTP answers,
 * checking that a successful booking emits a confirmation event and that a 409 refusal is held as
 * a scheduling error until the dialog is confirmed. The viewModel builder wires a real
 * ApiProvider, UserService and SchedulingService over an OkHttp client whose interceptor answers
 * by path. It then picks the only slot and returns a view model ready for onBookClick. Every step
 * that waits on a response goes through settle, because answers arrive off the test thread and
 * snapshot state only reaches observers after apply notifications are sent and the main looper is
 * idled.
 */
package com.quanebex.userapp.modules.coaching.consultation

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import cache.GroupSessionDataStore
import cache.InventoryDataStore
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsultationScheduleViewModelTest {
    /**
     * Slot time shared by the availability and booking bodies. It is one day ahead in UTC, so it
     * is always in the future when the test runs. Nanoseconds are dropped so the text written into
     * the JSON has no fractional seconds.
     */
    private val start = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).withNano(0)

    /** The coach has one consultation slot tomorrow; booking answers [bookingCode], with [refusal] as the body of a refusal. */
    private fun viewModel(bookingCode: Int, refusal: String = ""): ConsultationScheduleViewModel {
        // Availability with exactly one slot at start. The builder relies on that count:
        // slotsForDate.single() throws if the chosen day holds zero slots or more than one.
        val slots = """{"coachAvailability":{"coach":{"id":7,"firstName":"Kim","lastName":"Lee"},"availability":[
            {"startDateTimeUtc":"$start","bookByDateTimeUtc":"$start","durationInMinutes":"Thirty","type":"FitnessConsultation"}]}}"""
        // Body for a 200 booking; its id "c1" is what the success test checks on the confirmation
        // model.
        val booked = """{"appointment":{"id":"c1","afNumber":"AF1","name":"Consultation","startDateTimeUtc":"$start",
            "bookByDateTimeUtc":"$start","cancelByDateTimeUtc":"$start","durationInMinutes":"Thirty","type":"FitnessConsultation",
            "status":"Confirmed","source":"Default","capacity":1,"attendee":[]}}"""
        // The interceptor builds every response itself and never calls proceed, so the placeholder
        // host is never contacted.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            // Availability always answers 200. The booking path answers bookingCode, sending the
            // booked body only on 200 and the refusal text otherwise. Any other path gets 500 with
            // an empty body. For example, viewModel(409, "StaffNotAvailable") makes the booking
            // answer 409 with that plain text as its body.
            val (code, body) = when {
                path.endsWith("/availabilities") -> 200 to slots
                path.endsWith("/fitness-consultations") -> bookingCode to if (bookingCode == 200) booked else refusal
                else -> 500 to ""
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Moshi tries adapters in the order they are added, so the date adapters come before the
        // reflective Kotlin factory.
        val moshi = Moshi.Builder().add(LocalDate::class.java, LocalDateAdapter()).add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val prefs = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user", Context.MODE_PRIVATE)
        // commit writes synchronously, so the stored user JSON is already in preferences when
        // UserService is created from them.
        prefs.edit().putString("user", """{"id":"u1","memberType":"MEMBER","membership":{"memberId":5,"afNumber":"AF1"}}""").commit()
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // A dynamic proxy gives every IAnalytics method a no-op body that returns null. That holds
        // only for methods returning Unit or an object type; a method with a primitive return type
        // would throw when called.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val scheduling = SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore())
        // Coach id 7 matches the coach id in the availability body.
        val coach = Coach(7, null, "Kim", "Lee", null, null, Coach.StaffType.TRAINER)
        val vm = ConsultationScheduleViewModel(
            SavedStateHandle(mapOf("model" to ScheduleModel(coach))), api, analytics, scheduling, users, AppDispatchers(Dispatchers.Unconfined)
        )
        // Date selection waits until availability has loaded into dateOptions; selecting earlier
        // would find no slot for the day.
        settle { vm.dateOptions.value.isNotEmpty() }
        // The member picks the slot's day and then the slot.
        vm.onDateSelected(start.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate())
        vm.onSlotClick(vm.slotsForDate.single())
        // The builder returns only after hasBookableSlot turns true, or after settle's timeout.
        settle { vm.hasBookableSlot.value }
        return vm
    }

    /** Answers come on OkHttp's thread; outside a composition, state reaches snapshotFlow through apply notifications. */
    private fun settle(done: () -> Boolean) {
        // Polling lasts at most 5000 ms. If the condition never holds, the loop simply ends and
        // the assertion that follows reports the failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            // Runs main-looper tasks that Robolectric has queued but not yet executed.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets the OkHttp thread deliver its answer between polls.
            Thread.sleep(10)
        }
    }

    @Test
    fun bookingThePickedSlotOpensTheConsultationsConfirmation() {
        val vm = viewModel(200)
        val events = mutableListOf<Any>()
        // The collector starts on Unconfined before onBookClick, so it is already subscribed when
        // the booking emits its event.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        vm.onBookClick()
        settle { events.isNotEmpty() }

        // single() also asserts that exactly one event was emitted.
        val model = (events.single() as ConsultationScheduleViewModel.ScreenState.SessionConfirmation).model
        assertEquals("c1", model.appointment.id)
        assertEquals(CoachingService.FITNESS_CONSULTATION, model.coachingService)
    }

    @Test
    fun aCoachNoLongerFreeIsKeptForTheSchedulingErrorDialog() {
        // A refused booking is reported to Crashlytics, which needs a Firebase app (one per test JVM).
        val app = ApplicationProvider.getApplicationContext<Application>()
        // initializeApp throws if the default app already exists, so it is called only when none
        // has been set up yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        }
        // A 409 whose body is "StaffNotAvailable" is expected to surface as
        // SchedulingError.StaffNotAvailable.
        val vm = viewModel(409, "StaffNotAvailable")
        vm.onBookClick()
        // No event collector runs here; the refusal is read from the bookingError state instead.
        settle { vm.bookingError.value != null }
        assertTrue(vm.bookingError.value is SchedulingError.StaffNotAvailable)
        // Confirming the dialog is expected to reset bookingError to null.
        vm.onConfirmScheduleError()
        assertEquals(null, vm.bookingError.value)
    }
}
