/*
 * Checks ReservationsViewModel in four areas: where an appointment click leads, how the cancel
 * state responds to sheet dismissal, paging retry after a failure, and the arithmetic of the next
 * paging key. The viewModel builder wires real services to an OkHttp client that fails every
 * request with 500 and counts requests to the appointments path. Any load therefore ends in
 * failure, while the counter shows how often a page was asked for. LDManager's preferences come
 * from a proxy that only answers getEnvironment. The tests drive helper objects built from the
 * view model and then read its state directly.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PagingKey
import app.club.PreferencesStore
import cache.GroupSessionDataStore
import cache.InventoryDataStore
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.quanebex.userapp.shared.paging.PagingHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationsViewModelTest {
    /**
     * Club handed to the view model through ReservationsModel. The group-class click is expected
     * to carry this same value back in its event.
     */
    private val club = ClubProfile("AF1", "Central", "555", null, null, null, null, null)

    private fun viewModel(appointmentCalls: AtomicInteger = AtomicInteger()): ReservationsViewModel {
        // Every request fails with 500. Only requests whose path ends in /appointments are
        // counted, so other calls do not disturb the retry test.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.encodedPath.endsWith("/appointments")) appointmentCalls.incrementAndGet()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("").body("".toResponseBody()).build()
        }.build()
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        // getEnvironment returns a one-item flow of DEMO, and every other method returns null. A
        // method with a primitive return type would throw if called.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, AppDispatchers(Dispatchers.Unconfined)), MainScope(), Dispatchers.Unconfined, users)
        val scheduling = SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore())
        // The model starts with an empty appointment list, so all appointments come from paging.
        return ReservationsViewModel(SavedStateHandle(mapOf("model" to ReservationsModel(club, emptyList()))), users, scheduling, analytics, ld)
    }

    /**
     * Only the type and the cancel-by time vary between calls. The value passed just before
     * cancelBy is a day later, and the other fields are fixed, including id "a1".
     */
    private fun appointment(type: Appointment.Type, cancelBy: OffsetDateTime) = Appointment(
        "a1", "AF1", "Session", cancelBy.plusDays(1), cancelBy, cancelBy, 45, type, false, null, 10, null, null, null, null, true
    )

    @Test
    fun personalTrainingOpensTheCancelFlowAndAGroupClassOpensItsDetails() {
        val vm = viewModel()
        val events = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }

        // The cancel-by time is two days ahead, so confirming the cancel is expected to reach
        // CONFIRM.
        ReservationsScreenAppointmentClick(vm)(appointment(Appointment.Type.PERSONAL_TRAINING, OffsetDateTime.now().plusDays(2)))
        vm.cancelPersonalSession()
        assertEquals(CancelStatus.CONFIRM, vm.currentCancelState()?.status)

        // The cancel-by time is an hour past, so the same call is expected to end in DENIED.
        vm.updateCancelState(cancellation.CancelState(appointment(Appointment.Type.PERSONAL_TRAINING, OffsetDateTime.now().minusHours(1))))
        vm.cancelPersonalSession()
        assertEquals(CancelStatus.DENIED, vm.currentCancelState()?.status)
        // Swiping the sheet away keeps an answered cancel, and drops one back at its first step.
        ReservationsScreenCancelSheetStateChange(vm)(false)
        assertEquals(CancelStatus.DENIED, vm.currentCancelState()?.status)
        vm.clearCancelState()
        ReservationsScreenCancelSheetStateChange(vm)(false)
        assertEquals(null, vm.currentCancelState())

        val group = appointment(Appointment.Type.GROUP_TRAINING, OffsetDateTime.now().plusDays(2))
        ReservationsScreenAppointmentClick(vm)(group)
        // Idles the main looper so the selection event, if it is posted there, reaches the
        // collector before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that the earlier personal-training click emitted no event.
        val selected = events.single() as ReservationsViewModel.Event.AppointmentSelected
        assertSame(group, selected.appointment)
        assertEquals(club, selected.clubProfile)
    }

    @Test
    fun afterAFailedPageTheNextRequestAsksForItAgain() {
        val calls = AtomicInteger()
        val vm = viewModel(calls)
        // Polls up to 100 times at 50 ms intervals. It returns once at least n appointment
        // requests have been seen and paging is no longer Fetching. On timeout it returns
        // silently, and the final count assertion reports the failure.
        fun awaitCalls(n: Int) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (calls.get() >= n && vm.pagingState.value != PagingHelper.LoadingState.Fetching) return
                Thread.sleep(50)
            }
        }
        // The first call comes from the initial load and fails with 500.
        awaitCalls(1)
        // Each prefetch signal after a failure is expected to request the page again. Three calls
        // in total show that a failed page is not treated as done.
        vm.onPrefetchDistanceReached()
        awaitCalls(2)
        vm.onPrefetchDistanceReached()
        awaitCalls(3)
        assertEquals(3, calls.get())
    }

    @Test
    fun aFullPageAsksForTheNextPageElseTheNextWindowUntilSixMonthsAhead() {
        val vm = viewModel()
        val paging = ReservationsPagingCallbacks(vm)
        val key = PagingKey("AF1")
        val now = OffsetDateTime.now()
        val dto = AppointmentDTO(
            "a1", "AF1", "Session", now, now, now, Duration.THIRTY, AppointmentDTO.Type.DEFAULT, AppointmentDTO.Status.DEFAULT,
            AppointmentDTO.Source.DEFAULT, null, null, 10, null, null, null
        )

        // A full page of 500 items is expected to keep the same window and only move to start 2.
        assertEquals(key.copy(start = 2), paging.computeNextKey(key, List(500) { dto }))
        // A short page of 20 items is expected to reset start to 1 and move to a new window. The
        // new window begins at the old window's end and runs 21 days.
        val next = paging.computeNextKey(key.copy(start = 3), List(20) { dto })
        assertEquals(1, next.start)
        assertEquals(key.schedule.endDate, next.schedule.startDate)
        assertEquals(key.schedule.endDate.plusDays(21), next.schedule.endDate)

        // The freshly computed window has not been loaded yet, so it is expected to be Idle.
        assertEquals(PagingHelper.LoadingState.Idle, paging.stateOf(next))
        // A window starting at latestDate is expected to report Fetched, so paging requests
        // nothing past that date.
        val late = key.copy(schedule = app.availability.ScheduleInterval(vm.latestDate, vm.latestDate.plusDays(21)))
        assertEquals(PagingHelper.LoadingState.Fetched, paging.stateOf(late))
    }
}
