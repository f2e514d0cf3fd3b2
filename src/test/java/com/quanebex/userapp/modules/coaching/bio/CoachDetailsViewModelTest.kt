/*
 * Checks what CoachDetailsViewModel emits when its call-to-action is tapped, which depends on the
 * coaching service attached to the coach. eventsAfterCta builds real UserService, CoachRepository
 * and SchedulingService instances over an API that answers every request with 500. It adds a no-op
 * analytics proxy and a conversations stub that is offline with no unread messages. It starts
 * collecting events before the click, drains the main looper and returns what was emitted, so each
 * call yields the events of exactly one click.
 */
package com.quanebex.userapp.modules.coaching.bio

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.chat.ConversationsService
import app.club.ChattingCoachStore
import cache.GroupSessionDataStore
import cache.InventoryDataStore
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.OffsetDateTime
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoachDetailsViewModelTest {
    private fun eventsAfterCta(service: CoachingService): List<CoachDetailsViewModel.UiEvent> {
        // Every request gets a 500 with an empty body, so anything the view model fetches comes
        // back as a server error.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("").body("".toResponseBody()).build()
        }.build()
        val moshi = Moshi.Builder().add(LocalDate::class.java, LocalDateAdapter()).add(OffsetDateTime::class.java, OffsetDateTimeAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user", Context.MODE_PRIVATE)
        // No user is written to these preferences before UserService is built.
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // The dynamic proxy implements every IAnalytics method by returning null. That works only
        // for methods returning an object or nothing, because a primitive return type cannot take
        // null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val conversations = object : ConversationsService {
            // The stub reports offline reachability and no unread messages, and refresh does
            // nothing.
            override fun getReachability() = flowOf(Reachability.OFFLINE)
            override fun getUnreadMessageCount() = flowOf(0)
            override suspend fun refresh() = Unit
        }
        // Coach id 7 is the value the consultation event must carry back.
        val coach = Coach(7, null, "Kim", "Lee", null, null, Coach.StaffType.TRAINER)
        // The coach and the service under test reach the view model through the saved-state key
        // model.
        val vm = CoachDetailsViewModel(
            SavedStateHandle(mapOf("model" to CoachDetailsModel(coach, service = service))),
            users, conversations, analytics,
            CoachRepository(api, AppDispatchers(Dispatchers.Unconfined), ChattingCoachStore(), users),
            SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore()),
        )
        val events = mutableListOf<CoachDetailsViewModel.UiEvent>()
        // Collection starts on an Unconfined coroutine before the click so no event is missed.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        vm.onCTAClick()
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun aConsultationCoachOpensTheConsultationScheduleAndAGroupCoachGoesBack() {
        // single() also asserts that the click emitted exactly one event.
        val consultation = eventsAfterCta(CoachingService.FITNESS_CONSULTATION).single()
        assertEquals(7L, (consultation as CoachDetailsViewModel.UiEvent.ShowConsultationSchedule).coach.id)
        // A group-training coach emits GoBack instead of opening a schedule.
        assertEquals(CoachDetailsViewModel.UiEvent.GoBack, eventsAfterCta(CoachingService.GROUP_TRAINING).single())
    }
}
