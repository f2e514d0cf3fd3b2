/*
 * Runs PersonalScheduleViewModel against a path-routed OkHttp interceptor. The only slot is a day
 * away; the test checks that the screen lists it, that unitsRequiredForSelectedSlot reports 3 for
 * it, and that booking sends the slot's inventory id and emits a confirmation. The same real stack
 * as the consultation test is built inline, plus an inventory endpoint. The booking request body
 * is captured inside the interceptor. The test then steps through slot loading, slot click, the
 * pending-slot wait and booking, calling settle after each step because answers arrive off the
 * test thread.
 */
package com.quanebex.userapp.modules.coaching.personal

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
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.OffsetDateTime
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
class PersonalScheduleViewModelTest {
    private val start = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).withNano(0)

    @Test
    fun theFirstBookableDayIsShownAndItsSlotIsBookedWithTheSlotsInventory() {
        // One inventory entry, "inv30", with three remaining units; its id is what the slot below
        // requires.
        val inventory = """{"inventory":[{"id":"inv30","remainingUnitCount":3,"pastUnitCount":0,"durationInMinutes":"Thirty","type":"PersonalTraining"}]}"""
        // A single slot at start that requires inv30. slots.value.single() later depends on there
        // being exactly one.
        val slots = """{"coachAvailability":{"coach":{"id":7,"firstName":"Kim","lastName":"Lee"},"availability":[{"startDateTimeUtc":"$start",
            "bookByDateTimeUtc":"$start","durationInMinutes":"Thirty","type":"PersonalTraining","inventory":[{"inventoryId":"inv30","isRequired":true}]}]}}"""
        val booked = """{"appointment":{"id":"p1","afNumber":"AF1","name":"Training","startDateTimeUtc":"$start","bookByDateTimeUtc":"$start",
            "cancelByDateTimeUtc":"$start","durationInMinutes":"Thirty","type":"PersonalTraining","status":"Confirmed","source":"Default","capacity":1,"attendee":[]}}"""
        // Filled in on OkHttp's thread when the booking arrives, and read only after settle has
        // seen the confirmation event.
        var bookingBody = ""
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            // A null body marks an unexpected path. It becomes a 500 with an empty body; every
            // known path answers 200.
            val body = when {
                path.endsWith("/inventory") -> inventory
                path.endsWith("/availabilities") -> slots
                path.endsWith("/personal-sessions") -> booked.also {
                    // Copies the request body into an okio Buffer and reads it as UTF-8. The !!
                    // throws if the booking request has no body.
                    bookingBody = okio.Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
                }
                else -> null
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (body == null) 500 else 200).message("")
                .body(body.orEmpty().toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(LocalDate::class.java, LocalDateAdapter()).add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val prefs = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user", Context.MODE_PRIVATE)
        prefs.edit().putString("user", """{"id":"u1","memberType":"MEMBER","membership":{"memberId":5,"afNumber":"AF1"}}""").commit()
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val scheduling = SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore())
        val coach = Coach(7, null, "Kim", "Lee", null, null, Coach.StaffType.TRAINER)
        // Unlike the consultation view model, this one takes a plain dispatcher rather than
        // AppDispatchers.
        val vm = PersonalScheduleViewModel(SavedStateHandle(mapOf("model" to ScheduleModel(coach))), api, analytics, scheduling, users, Dispatchers.Unconfined)
        val events = mutableListOf<Any>()
        // The collector subscribes before any action, so the confirmation event emitted by booking
        // is captured.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }

        // Today has no slot, so the screen moves to the slot's day; picking it asks for the slot's required units.
        settle { vm.slots.value.isNotEmpty() }
        SlotClickHandler(vm)(vm.slots.value.single())
        // Booking waits until pendingSlot is set, which shows the slot click has taken effect.
        settle { vm.pendingSlot.value != null }
        // The expected 3 equals the remainingUnitCount of inv30 in the inventory body.
        assertEquals(3, vm.unitsRequiredForSelectedSlot(vm.slots.value))
        vm.onBookClick()
        settle { events.isNotEmpty() }

        val model = (events.single() as PersonalScheduleViewModel.ScheduleViewModelEvent.SessionConfirmation).model
        assertEquals("p1", model.appointment.id)
        assertEquals(CoachingService.PERSONAL_TRAINING, model.coachingService)
        // The booking JSON must name the slot's inventory. The exact substring, with no spaces,
        // depends on Moshi writing compact JSON.
        assertTrue(bookingBody.contains("\"inventoryId\":\"inv30\""))
    }

    /** Answers come on OkHttp's thread; outside a composition, state reaches snapshotFlow through apply notifications. */
    private fun settle(done: () -> Boolean) {
        // Polls for at most 5000 ms, flushing snapshot writes and idling the main looper each
        // round; on timeout it returns and the next assertion fails.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
