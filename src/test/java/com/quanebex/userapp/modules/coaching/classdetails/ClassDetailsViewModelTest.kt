/*
 * Exercises ClassDetailsViewModel's reserve flow for a group class, with the booking response
 * chosen per test. viewModel builds every dependency the view model takes, all on Unconfined
 * dispatchers: UserService with a stored member, ClubService, SchedulingService, an LDManager over
 * a preferences proxy that reports the DEMO environment, and no-op analytics. Only the
 * group-session POST gets the chosen code; every other request gets 500. The tests reserve and
 * then check either the confirmation event carrying the booked session, or the scheduling error
 * kept for the dialog and cleared once it is confirmed.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import cache.GroupSessionDataStore
import cache.InventoryDataStore
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.group.GtModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.data.BookingError
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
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
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
class ClassDetailsViewModelTest {
    /**
     * Two days ahead in UTC, so the class is still in the future. The same instant fills the
     * start, book-by and cancel-by fields. With nanoseconds at zero, its string form has no
     * fractional seconds when interpolated into the JSON.
     */
    private val start = OffsetDateTime.now(ZoneOffset.UTC).plusDays(2).withNano(0)
    /**
     * The club uses the same AF1 number as the appointment and the stored membership.
     */
    private val club = ClubProfile("AF1", "Central", "555", null, null, null, null, null)

    /** A class with free spots, booked through an API answering [bookingCode] (with [bookingError] as the error body). */
    private fun viewModel(bookingCode: Int, bookingError: String = ""): ClassDetailsViewModel {
        // This is the body the booking POST returns on 200: capacity 10 and one confirmed attendee
        // with memberId 5, the same memberId as the stored user.
        val session = """{"appointment":{"id":"s1","afNumber":"AF1","name":"Burn","startDateTimeUtc":"$start","bookByDateTimeUtc":"$start",
            "cancelByDateTimeUtc":"$start","durationInMinutes":"FortyFive","type":"GroupTraining","status":"Confirmed","source":"Default",
            "capacity":10,"attendee":[{"memberId":5,"firstName":"A","lastName":"B","status":"Confirmed"}]}}"""
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val booking = chain.request().method == "POST" && chain.request().url.encodedPath.endsWith("/group-sessions")
            // For the booking, a 200 returns the session JSON and any other code returns
            // bookingError as the body.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (booking) bookingCode else 500)
                .message("").body((if (!booking) "" else if (bookingCode == 200) session else bookingError).toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(LocalDate::class.java, LocalDateAdapter()).add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("user", Context.MODE_PRIVATE)
        // A minimal member, id u1 with memberId 5 at AF1, is written synchronously before
        // UserService is built.
        prefs.edit().putString("user", """{"id":"u1","memberType":"MEMBER","membership":{"memberId":5,"afNumber":"AF1"}}""").commit()
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        // The proxy answers getEnvironment with a flow of DEMO and every other method with null.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(store, io), MainScope(), Dispatchers.Unconfined, users)
        val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())
        val scheduling = SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore())
        // The class handed to the view model has the same id s1, club AF1, name and start instant
        // as the session JSON the booking returns.
        val open = Appointment("s1", "AF1", "Burn", start, start, start, 45, Appointment.Type.GROUP_TRAINING, false, null, 10, emptyList(), null, null, null, false)
        // The club profile and the class arrive together as a GtModel under the saved-state key
        // gtModel.
        val vm = ClassDetailsViewModel(SavedStateHandle(mapOf("gtModel" to GtModel(club, open))), api, users, clubs, analytics, scheduling, ld)
        // Draining the looper lets any startup work finish before a test reserves.
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    @Test
    fun reservingABookableClassOpensTheConfirmationWithTheBookedSession() {
        val vm = viewModel(200)
        val events = mutableListOf<Any>()
        // Collection starts before reserve so the confirmation event is not missed.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        // reserve is run to completion here, and the looper is then drained for anything it
        // posted.
        runBlocking { vm.reserve() }
        shadowOf(Looper.getMainLooper()).idle()

        val model = (events.single() as ClassDetailsViewModel.UiEvent.SessionConfirmation).model
        assertEquals("s1", model.appointment.id)
        // The confirmation names the club through ClubProfile.displayName.
        assertEquals(club.displayName(), model.clubName)
        // After a successful booking, the view model is back to IDLE.
        assertEquals(ClassDetailsViewModel.State.IDLE, vm.state)
    }

    @Test
    fun aFullSessionAnswerIsKeptForTheSchedulingErrorDialog() {
        // A refused booking is reported to Crashlytics, which needs a Firebase app.
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        // The booking answers 409 with the SESSION_FULL error string as its body.
        val vm = viewModel(409, BookingError.SESSION_FULL.error)
        runBlocking { vm.reserve() }
        // That answer is held in schedulingError as SessionFull.
        assertTrue(vm.schedulingError is SchedulingError.SessionFull)
        // Confirming the dialog clears the error back to null.
        vm.onConfirmScheduleError()
        assertEquals(null, vm.schedulingError)
    }
}
