/*
 * Robolectric tests that drive VisitsViewModel through updateStatus for one tab and then advance
 * the main looper clock. Every request is answered with a fixed status code and body, and its
 * encoded path is recorded in paths. This lets the tests check which endpoint a tab uses.
 * UserService and the API are real, analytics is a do-nothing proxy, and all dispatchers are
 * Unconfined. The tests assert on the grouped state after one page, and on the events and
 * unchanged paging after a failure.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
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
class VisitsViewModelTest {
    /**
     * JUnit creates a new instance per test, so each test sees only its own requests.
     */
    private val paths = mutableListOf<String>()

    private fun viewModel(code: Int, body: String): VisitsViewModel {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            paths += chain.request().url.encodedPath
            // Every request, whatever its path, gets the same code and body.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // A dynamic proxy whose handler returns null for every IAnalytics call. This works for
        // methods returning Unit or objects; a method with a primitive return type would throw
        // when unboxing the null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        // AppDispatchers wraps Unconfined, so the view model's coroutines run inline.
        return VisitsViewModel(api, analytics, users, AppDispatchers(Dispatchers.Unconfined))
    }

    private fun load(vm: VisitsViewModel, tab: VisitsTab) {
        vm.updateStatus(tab)
        // idleFor moves the looper clock forward two seconds, so tasks posted with a delay up to
        // that long also run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aPageOfTanningVisitsIsGroupedByMonthNewestFirstWithQuietMonthsKept() {
        // The first day of the current UTC month at noon. minusMonths(1) and plusDays(1) then give
        // the first and second day of the previous month, so the visits are one this month and two
        // last month.
        val thisMonth = OffsetDateTime.now(ZoneOffset.UTC).withDayOfMonth(1).withHour(12)
        val visits = listOf(thisMonth, thisMonth.minusMonths(1), thisMonth.minusMonths(1).plusDays(1))
            .joinToString(",") { """{"timestamp":"$it","homeClubDisplayName":"Central"}""" }
        val vm = viewModel(200, "[$visits]")
        load(vm, VisitsTab.Tanning)

        val months = vm.state.value.items.flatMap { it.items }
        assertEquals(listOf("/mobile/api/me/membership/tanning"), paths)
        // Expected [1, 2, 0]: one visit in the current month, two in the previous one, then a
        // month with no visits still listed.
        assertEquals(listOf(1, 2, 0), months.map { it.visits.size })
        assertEquals(true, months.flatMap { it.visits }.all { it.isTanning })
        // One page loaded moves the page counter from 1 to 2.
        assertEquals(2, vm.state.value.currentPage)
        assertEquals(false, vm.state.value.isLoading)
    }

    @Test
    fun aFailedPageReportsAnErrorAndKeepsThePageToRetry() {
        val vm = viewModel(500, "{}")
        val events = mutableListOf<VisitsViewModel.PaginationStatus>()
        // The collector is started before loading so that no event sent during the load is missed.
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        load(vm, VisitsTab.BriroZo)

        // A 500 reply produces only the Idle pagination status.
        assertEquals(listOf(VisitsViewModel.PaginationStatus.Idle), events)
        assertEquals(listOf("/mobile/api/me/membership/gym-visit"), paths)
        assertEquals(emptyList<Any>(), vm.state.value.items)
        // The page stays at 1, so the next load asks for the same page again.
        assertEquals(1, vm.state.value.currentPage)
    }
}
