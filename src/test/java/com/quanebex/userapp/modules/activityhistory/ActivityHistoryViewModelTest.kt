/*
 * Drives ActivityHistoryViewModel against an in-memory HTTP layer. An OkHttp interceptor answers
 * each request from a map keyed by the page query parameter and records which pages were asked
 * for. The helper stores a user in shared preferences before building UserService, then builds the
 * view model and drains the main looper, so loading has run before any assertion. The tests then
 * check which pages were requested, the final list state and the header and item layout of the
 * list.
 */
package com.quanebex.userapp.modules.activityhistory

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.activityhistory.ActivityHistoryViewModel.ListItem
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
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
@Config(application = android.app.Application::class)
class ActivityHistoryViewModelTest {
    /**
     * The interceptor appends to this in call order, including null for a request with no page
     * parameter. JUnit 4 makes a fresh instance for each test method, so every test starts with an
     * empty list.
     */
    private val requestedPages = mutableListOf<String?>()

    private fun viewModel(pages: Map<String, String>): ActivityHistoryViewModel {
        // A dispatcher on a direct executor runs OkHttp's enqueued calls on the calling thread.
        // Together with the Unconfined dispatchers, this lets the whole page sequence run inside
        // viewModel().
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val page = chain.request().url.queryParameter("page")
            requestedPages += page
            // A page missing from the map fails the call with NoInternetException. The failure
            // test relies on this by passing an empty map.
            val body = pages[page] ?: throw NetworkModule.NetworkException.NoInternetException()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(LocalDate::class.java, LocalDateAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user", Context.MODE_PRIVATE)
        val user = UserService.User("1", "Ann", null, null, null, null, null)
        // commit writes synchronously, so the user is already in preferences when UserService is
        // built on the next line.
        prefs.edit().putString("user", moshi.adapter(UserService.User::class.java).toJson(user)).commit()
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // Idling the main looper runs whatever construction posted to it, so paging has finished
        // before the caller asserts.
        return ActivityHistoryViewModel(api, users, AppDispatchers(Dispatchers.Unconfined)).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Builds one response body with an entry per timestamp, numbered by position. With no
     * arguments the data array is empty, and that empty page is where the first test expects
     * paging to stop. The meta block is fixed and does not track the entries.
     */
    private fun page(vararg completed: OffsetDateTime) = completed.mapIndexed { i, date ->
        """{"externalSystemId":"$i","activityHistoryType":"Training","activitySource":"GymVisit","completedDateTimeUtc":"$date",
           "title":"Visit $i","description":null,"attributes":null}"""
    }.joinToString(",", """{"data":[""", """],"meta":{"total":2,"pageSize":25,"page":1,"maxPage":1}}""")

    @Test
    fun pagesLoadUntilAnEmptyOneWithAHeaderForEachMonth() {
        // Pinning the day to the 15th at noon keeps two things true whatever today is: now minus
        // one hour stays on the same date, and now minus one month falls in the previous month.
        val now = OffsetDateTime.now(ZoneOffset.UTC).withDayOfMonth(15).withHour(12)
        val vm = viewModel(mapOf("1" to page(now, now.minusHours(1), now.minusMonths(1)), "2" to page()))

        assertEquals(listOf("1", "2"), requestedPages)
        assertEquals(ActivityHistoryViewModel.ListState.FULL, vm.listState.value)
        val items = vm.items.value
        // The expected layout is a header for this month, two items, a header for last month and
        // one item: five entries built from three activities.
        assertEquals(listOf(true, false, false, true, false), items.map { it is ListItem.ActivityHistoryHeaderItem })
        assertEquals(now.minusMonths(1).month, (items[3] as ListItem.ActivityHistoryHeaderItem).month)
        // The two same-day items share a date, so only the first is flagged. The month-old item
        // starts a new date and is flagged as well.
        assertEquals(listOf(true, false, true), items.filterIsInstance<ListItem.ActivityHistoryListItem>().map { it.firstItemOnDate })
    }

    @Test
    fun aFailedRequestShowsTheConnectionErrorAndStopsPaging() {
        val vm = viewModel(emptyMap())

        // Only page 1 is requested, because the failure stops paging before page 2.
        assertEquals(listOf("1"), requestedPages)
        assertEquals(ActivityHistoryViewModel.ListState.ERROR, vm.listState.value)
        assertEquals(ActivityHistoryViewModel.Error.NO_CONNECTION, vm.error.value)
    }
}
