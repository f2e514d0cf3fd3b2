/*
 * Checks that ReelViewModel reports every markReelViewed call to the backend, even when the second
 * call arrives while the first request is still waiting. A MockEngine stands in for the network:
 * it waits 300 ms and records each path. The real ApiClient, service, holder, repository and
 * mappers are wired on top of it, and the test polls until both posts are seen.
 */
package com.norvorio.community.reel

import app.workout.events.EventHub
import com.norvorio.community.data.repository.ApiClient
import com.norvorio.community.data.repository.ReelPagingSource
import com.norvorio.community.data.repository.ReelRepository
import com.norvorio.community.data.repository.ReelServiceImpl
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpStatusCode
import java.util.Collections
import kotlinx.coroutines.delay
import mapping.convert.AddressMapper
import mapping.convert.ListConverterImpl
import mapping.convert.ScoreMapper
import mapping.convert.SessionMapper
import mapping.convert.SessionPageMapper
import mapping.convert.UserMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.init.Brand
import sdk.init.Environment
import sdk.init.HomeDesignOption
import sdk.init.SdkInitParams
import sdk.init.WorkoutSource
import services.ReelHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReelViewModelTest {
    @Test
    fun swipingOnBeforeAViewIsRecordedStillRecordsIt() {
        // The list is synchronized because the engine appends from coroutine threads while the
        // test thread reads it.
        val viewed = Collections.synchronizedList(mutableListOf<String>())
        // The backend takes a moment to answer, as over a network.
        val engine = MockEngine { request ->
            delay(300)
            viewed += request.url.encodedPath
            respond("", HttpStatusCode.OK)
        }
        val source = WorkoutSource().apply {
            // The positional SdkInitParams give ApiClient what it needs to build requests; the
            // lambda supplies the token.
            params = SdkInitParams(Environment.Staging, { "jwt" }, "en", "UTC", Brand.First, null, null, 0, 0L, HomeDesignOption.Default)
        }
        val session = SessionMapper(UserMapper(AddressMapper()), AddressMapper(), ListConverterImpl(ScoreMapper()))
        val repository = ReelRepository(ReelHolder(ReelServiceImpl(ApiClient(engine, source, EventHub(source)))), SessionPageMapper(ListConverterImpl(session)), session)
        // The factory throws if it is ever asked for a paging source; marking views here never
        // needs one.
        val model = ReelViewModel(object : ReelPagingSource.ReelPagingSourceFactory {
            override fun create(term: String?, perPage: Int, memberId: Int?) = error("no paging here")
        }, repository)

        model.markReelViewed("4")
        // This call comes right after the first, while that request still sits in the engine's
        // delay.
        model.markReelViewed("5")

        // Waits at most 50 × 100 ms = 5 s and stops sleeping once both paths have arrived.
        repeat(50) { if (viewed.size < 2) Thread.sleep(100) }
        // The paths are compared as a set because the two requests may finish in either order.
        assertEquals(setOf("/community/posts/4/viewed", "/community/posts/5/viewed"), viewed.toSet())
    }
}
