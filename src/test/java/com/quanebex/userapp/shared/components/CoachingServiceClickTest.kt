/*
 * Checks what a click on a coaching service leads to, depending on the user, the membership flag,
 * the coach state and whether club settings were loaded. viewModel() builds a CoachingViewModel
 * with real services on an OkHttp interceptor that answers only the user endpoint, and only when a
 * user is given. It saves the same user to shared preferences and replaces analytics, preferences
 * and conversations with proxies or simple objects. Every shared event is recorded as its class
 * name, plus the service for the two open effects. Clicks go through CoachingServiceClick, and the
 * main looper is idled after each batch.
 */
package com.quanebex.userapp.shared.components

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.chat.ConversationsService
import app.club.ApiEnvironmentProvider
import app.club.ChattingCoachStore
import app.club.CoachCache
import app.club.PreferencesStore
import app.di.providers.AddQuestionAndMoshiFactory
import cache.GroupSessionDataStore
import cache.InventoryDataStore
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import coil.ImageLoader
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.CommunityOverviewHiltFactory
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.CoachingViewModel
import com.quanebex.userapp.modules.coaching.CoachingViewModel.CoachingEffect
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import content.ContentStackModule
import dispatchers.AppDispatchers
import evolt.EvoltDataStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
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
class CoachingServiceClickTest {
    /**
     * Recorded effects from every view model built in a test, since this field is shared.
     */
    private val events = mutableListOf<String>()

    /**
     * user is a fragment of JSON fields placed after the id, or null for no signed-in user.
     */
    private fun viewModel(user: String?): CoachingViewModel {
        // The direct executor runs enqueued calls on the calling thread, so the answer has arrived
        // by the time the call returns.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val found = user != null && chain.request().url.encodedPath == "/mobile/api/me/user"
            // Every other request, and the user endpoint when user is null, fails with 500 and an
            // empty body.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (found) 200 else 500).message("")
                .body((if (found) """{"userId":"u1",$user}""" else "").toResponseBody()).build()
        }.build()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // putString with null removes the key, so a null user leaves nothing stored; commit writes
        // synchronously, so UserService reads the value at once.
        val prefs = app.getSharedPreferences("user", Context.MODE_PRIVATE).apply { edit().putString("user", user?.let { """{"id":"u1",$it}""" }).commit() }
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // Every analytics call answers null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        // Only getEnvironment answers, with the demo environment; every other call gets null.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val environment = ApiEnvironmentProvider(store, io)
        val ld = LDManager(app, environment, MainScope(), Dispatchers.Unconfined, users)
        // Conversations report offline with no unread messages, and refresh does nothing.
        val conversations = object : ConversationsService {
            override fun getReachability() = flowOf(Reachability.OFFLINE)
            override fun getUnreadMessageCount() = flowOf(0)
            override suspend fun refresh() = Unit
        }
        val evolt = EvoltDataStore()
        val vm = CoachingViewModel(store, conversations, SavedStateHandle(), ld, api, users,
            CoachRepository(api, io, ChattingCoachStore(), users),
            com.quanebex.userapp.shared.data.CoachingService(api, io, CoachCache()),
            SchedulingService(users, api, analytics, Dispatchers.Unconfined, InventoryDataStore(), AppointmentCache(), GroupSessionDataStore()),
            ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache()),
            EvoltService(api, io, evolt, ld, users), evolt, analytics, io, Dispatchers.Unconfined,
            ContentStackService(app, CommunityOverviewHiltFactory.provideStack(ContentStackModule(), app, environment), ImageLoader.Builder(app).build()))
        // Unconfined collection records each effect at the moment it is emitted.
        CoroutineScope(Dispatchers.Unconfined).launch {
            vm.sharedEvents.collect { e ->
                events += e.javaClass.simpleName + when (e) {
                    is CoachingEffect.OpenCoachingServiceDetails -> " " + e.coachingService
                    is CoachingEffect.OpenCoachingServiceBooking -> " " + e.coachingService
                    else -> ""
                }
            }
        }
        // Lets start-up work queued on the main looper finish, including the request for the user.
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    /**
     * Each service goes through its own CoachingServiceClick wrapper, and the looper is idled once
     * after all of them.
     */
    private fun CoachingViewModel.click(vararg services: CoachingService) {
        services.forEach { CoachingServiceClick(this)(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun servicesTheClubDoesNotOfferOpenTheirDetailsAndMissingSettingsFlagNotAllData() {
        val vm = viewModel(null)
        // With no user and no membership flag, the click only offers the gym pass intro.
        vm.click(CoachingService.PERSONAL_TRAINING)
        assertEquals(listOf("GymPassIntro"), events)

        events.clear()
        // isRefreshing is "has a membership": UpdateUserInformation (still pending) sets it.
        vm.isRefreshing.value = true
        // With the flag set, the first three services open their details, while general coaching
        // goes straight to booking.
        vm.click(CoachingService.PERSONAL_TRAINING, CoachingService.GROUP_TRAINING, CoachingService.FITNESS_CONSULTATION, CoachingService.GENERAL_COACHING)
        assertEquals(listOf("OpenCoachingServiceDetails PERSONAL_TRAINING", "OpenCoachingServiceDetails GROUP_TRAINING",
            "OpenCoachingServiceDetails FITNESS_CONSULTATION", "OpenCoachingServiceBooking GENERAL_COACHING"), events)

        events.clear()
        // While the coach state is BUSY, general coaching shows the data-loading dialog instead of
        // emitting an effect.
        vm.coachState.value = CoachingViewModel.State.BUSY
        vm.click(CoachingService.GENERAL_COACHING)
        assertEquals(true to emptyList<String>(), vm.showDataLoadingDialog.value to events)

        // A prospect's club settings are never loaded, so any service asks to show "not all data loaded".
        val prospect = viewModel(""""firstName":null,"lastName":null,"email":null,"phoneNumber":null,"demographics":null,"profile":null,"memberType":"PROSPECT"""")
        // The membership flag is set as before, so only the missing club settings can stop the
        // click.
        prospect.isRefreshing.value = true
        prospect.click(CoachingService.GENERAL_COACHING)
        // events is still empty, so neither view model emitted anything for these clicks.
        assertEquals(true to emptyList<String>(), prospect.showNotAllDataDialog.value to events)
    }
}
