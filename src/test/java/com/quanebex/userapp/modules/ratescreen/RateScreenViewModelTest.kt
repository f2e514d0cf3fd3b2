/*
 * Exercises the rate-screen view model against a Ktor mock engine that records every request and
 * answers with one fixed status. viewModel() wires real task, user and review services, together
 * with a proxy PreferencesStore that returns only an environment and empty flows. The test checks
 * three cases: saving needs a rating, a rated save sends one PATCH for the task and emits Saved,
 * and a server error keeps the screen open and sets its error flag.
 */
package com.quanebex.userapp.modules.ratescreen

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import app.di.providers.AddQuestionAndMoshiFactory
import app.services.TaskRemoteDataSourceHolder
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource
import com.norvorio.programenginesdk.data.repository.TaskServiceImpl
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.review.ReviewService
import dispatchers.AppDispatchers
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.SdkInitParams
import com.quanebex.userapp.testing.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateScreenViewModelTest {
    /**
     * Each request as its method, path and body text, in order.
     */
    private val sent = mutableListOf<String>()
    /**
     * Events from every view model built in a test, since this field is shared; the test clears it
     * between view models.
     */
    private val events = mutableListOf<Any>()

    /**
     * status is the answer every request gets, so a single view model never mixes success and
     * failure.
     */
    private fun viewModel(status: HttpStatusCode): RateScreenViewModel {
        // The body is cast to byte-array content, so a request with any other kind of body fails
        // the test with a cast error.
        val engine = MockEngine { request ->
            sent += "${request.method.value} ${request.url.encodedPath} ${(request.body as OutgoingContent.ByteArrayContent).bytes().decodeToString()}"
            respond("", status)
        }
        // The token, timezone and brand settings must be in place before ApiClient is built from
        // this holder.
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC", brand = ConfigMode.Remote.INSTANCE) }
        val tasks = TaskRemoteDataSourceHolder(TaskRemoteDataSource(TaskServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))))
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(OkHttpClient(), "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // Answers getEnvironment with the demo environment, any other Flow-returning call with an
        // empty flow, and everything else with null.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else if (m.returnType == Flow::class.java) emptyFlow<Any>() else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
        // Task id 9 is the number that appears in the PATCH path asserted below.
        val vm = RateScreenViewModel(SavedStateHandle(mapOf("taskId" to 9)), tasks, ReviewService(ld, prefs, io))
        // Events are collected unconfined, so each one is recorded at the moment it is emitted.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        return vm
    }

    /**
     * Polls through awaitMain until done is true, passing along a description of the requests sent
     * so far.
     */
    private fun await(done: () -> Boolean) = awaitMain({ "sent $sent" }, done)

    @Test
    fun aRatingIsRequiredThenSentToTheTaskServiceAndAFailureKeepsTheScreen() {
        val vm = viewModel(HttpStatusCode.OK)
        // Saving with no rating sends nothing and only raises the rating error.
        vm.save()
        assertEquals(true, vm.state.value.showRatingError)
        vm.setRating(4)
        vm.setDifficulty(1.0)
        vm.save()
        // The request completes asynchronously, so the test waits for an event instead of checking
        // at once.
        await { events.isNotEmpty() }
        // Exactly one PATCH goes out, carrying the rating and the difficulty as JSON; the earlier
        // rejected save sent nothing.
        assertEquals(listOf("PATCH /pe/tasks/9 {\"rating\":4,\"difficulty\":1.0}"), sent)
        assertEquals(listOf<Any>(RateScreenViewModel.UiEvent.Saved), events)
        // The state equals one built from just these two values, so every other field, loading and
        // the error flags included, is back at its default.
        assertEquals(RateScreenViewModel.State(rating = 4, difficulty = 1.0), vm.state.value)

        // Clearing here keeps the first view model's Saved event out of the failure check.
        events.clear()
        val failing = viewModel(HttpStatusCode.InternalServerError)
        failing.setRating(2)
        failing.save()
        // A 500 answer sets showError, and the wait ends as soon as it does.
        await { failing.state.value.showError }
        assertEquals(false, failing.state.value.isLoading)
        // No Saved event is emitted on failure, so the screen stays open.
        assertEquals(emptyList<Any>(), events)
    }
}
