/*
 * Builds a PlanViewModel with a deep-link path in its saved state, records the actions it emits on
 * start, and checks which paths open which plan screen. Every backend call answers 404 and the
 * summary client always answers Not Found, so only the deep-link handling can produce actions.
 */
package com.quanebex.userapp.modules.plantab

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.data.mapper.ListItemMapper
import app.data.mapper.StatsMetricMapper
import app.data.mapper.TaskSummaryMapper
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.SummaryPublicRepository
import com.norvorio.programenginesdk.data.repository.SummaryRemoteDataSource
import com.norvorio.programenginesdk.data.repository.SummaryServiceImpl
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.review.ReviewService
import evolt.EvoltDataStore
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpStatusCode
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.UserPreferences
import sdk.ConfigHolder
import sdk.SdkInitParams
import com.quanebex.userapp.testing.FakeBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanViewModelTest {
    private fun actionsFor(deepLinkPath: String): List<PlanViewModel.PlanAction> {
        // The backend answers every request with 404 and an empty JSON object.
        val backend = FakeBackend { 404 to "{}" }
        // The holder gets a fixed token provider and UTC timezone before the API client is built
        // from it.
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        val summaries = SummaryPublicRepository(
            SummaryRemoteDataSource(SummaryServiceImpl(ApiClient(MockEngine { respondError(HttpStatusCode.NotFound) }, holder, MultiFlowHolder(holder)))),
            TaskSummaryMapper(ListItemMapper(StatsMetricMapper())),
        )
        // Takes the app, api and other members from the backend, as the view model below does.
        val passes = with(backend) { PassesManager(app, api, MainScope(), Dispatchers.Unconfined, ld) }
        lateinit var vm: PlanViewModel
        // Built off the main thread, so the view model's start coroutines wait on the main looper
        // until the actions below are collected.
        thread {
            vm = with(backend) {
                PlanViewModel(UserPreferences(app), api, users, summaries, io, Dispatchers.Unconfined,
                    SavedStateHandle(mapOf("deepLinkPath" to deepLinkPath)), passes, units, ReviewService(ld, prefs, io),
                    EvoltService(api, io, EvoltDataStore(), ld, users), prefs, ld, analytics, clubs)
            }
        }.join()
        val actions = mutableListOf<PlanViewModel.PlanAction>()
        // The collector is subscribed before the looper is idled, so it receives the actions that
        // the waiting start coroutines send.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { actions += it } }
        // Releases the start coroutines; each action they emit is appended to actions before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return actions
    }

    @Test
    fun aPlanDeepLinkOpensOnlyTheFirstRouteItNamesAndMembershipOnlyAsAPrefix() {
        // A path that starts with a route opens that route's screen, here the full plan.
        assertEquals(listOf<Any>(PlanViewModel.PlanAction.FullPlan), actionsFor("profile/fullPlan"))
        // Membership appearing later in the path opens nothing.
        assertEquals(emptyList<Any>(), actionsFor("my/membership"))
        // Membership as the leading segment opens membership, whatever follows it.
        assertEquals(listOf<Any>(PlanViewModel.PlanAction.Membership), actionsFor("membership/renew"))
    }
}
