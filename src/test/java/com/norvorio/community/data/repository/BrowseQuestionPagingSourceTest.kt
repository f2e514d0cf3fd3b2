/*
 * Runs BrowseQuestionPagingSource over a real ApiClient backed by a mocked HTTP engine. It checks
 * the query each browse type sends, and the paging keys and item counts derived from page, total
 * and result count. Every response claims five per page and five pages, so keys that still differ
 * per case must come from total and result count.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.theme2.Question
import app.workout.events.EventHub
import com.norvorio.community.entrypoint.BrowseQuestionType
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import mapping.convert.AddressMapper
import mapping.convert.CourseMapper
import mapping.convert.CoursePageMapper
import mapping.convert.ListConverterImpl
import mapping.convert.ScoreMapper
import mapping.convert.UserMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.init.Brand
import sdk.init.Environment
import sdk.init.HomeDesignOption
import sdk.init.SdkInitParams
import sdk.init.WorkoutSource
import services.BrowseQuestionHolder
import services.FeaturedQuestionHolder
import services.TrendingQuestionHolder
import services.UnansweredQuestionHolder

class BrowseQuestionPagingSourceTest {
    /**
     * JUnit builds a new instance per test, so single() sees only that test's request.
     */
    private val queries = mutableListOf<String>()

    /**
     * One post carrying every field the decoder reads; only id and title differ.
     */
    private fun post(id: Int) = """{"id":$id,"member_id":1,"title":"Q$id","body":"","brand_ident":null,"post_type":"question",
        "parent_id":null,"poster_id":null,"poster_url":null,"thumbnail_url":null,"graphic_url":null,"video_id":null,"video_url":null,
        "is_portrait":false,"transcript_id":null,"transcript_url":null,"is_reel":false,"is_featured":false,"is_trending":false,
        "visibility":"published","overlay_text_color":"#FFFFFF","posted_int":7,"created_int":7,"updated_int":7,"is_liked":false,
        "is_viewed":null,"response_ids":null,"responses":null,"reaction_ids":null,"reactions":null,"comment_count":0,"liked_count":0,
        "attachment_ids":null,"attachments":null,"tag_ids":null,"tags":null,"class_name":"Post"}"""

    /**
     * Answers any request with the given page, the given total and count posts. The type and tag
     * decide which repository and service the paging source calls.
     */
    private fun load(type: BrowseQuestionType, tag: String, page: Int, total: Int, count: Int): LoadResult<Int, Question> {
        val engine = MockEngine { request ->
            queries += request.url.encodedQuery
            val posts = (1..count).joinToString(",") { post(it) }
            respond("""{"page":$page,"per_page":5,"total":$total,"total_pages":5,"results":[$posts]}""",
                HttpStatusCode.OK, headersOf("Content-Type", "application/json"))
        }
        val source = WorkoutSource().apply {
            // Staging settings with a fixed token supplier, handed to the ApiClient through the
            // WorkoutSource.
            params = SdkInitParams(Environment.Staging, { "jwt" }, "en", "UTC", Brand.First, null, null, 0, 0L, HomeDesignOption.Default)
        }
        val client = ApiClient(engine, source, EventHub(source))
        val mapper = CoursePageMapper(ListConverterImpl(CourseMapper(UserMapper(AddressMapper()), AddressMapper(), ListConverterImpl(ScoreMapper()))))
        val pagingSource = BrowseQuestionPagingSource(
            TrendingQuestionRepository(TrendingQuestionHolder(TrendingQuestionServiceImpl(client)), mapper),
            BrowseQuestionRepository(BrowseQuestionHolder(BrowseQuestionServiceImpl(client)), mapper),
            FeaturedQuestionRepository(FeaturedQuestionHolder(FeaturedQuestionServiceImpl(client)), mapper),
            UnansweredQuestionRepository(UnansweredQuestionHolder(UnansweredQuestionServiceImpl(client)), mapper),
            type, tag
        )
        // Refresh at the given page key with load size 5 and no placeholders.
        return runBlocking { pagingSource.load(LoadParams.Refresh(page, 5, false)) }
    }

    @Test
    fun `a pillar page asks for the pillar id and offers its neighbours`() {
        val page = load(BrowseQuestionType.Pillar, "tag_nutrition", page = 3, total = 23, count = 5) as LoadResult.Page

        // The query itself is the failure message; tag_nutrition must become pillars=2.
        assertTrue(queries.single(), queries.single().contains("page=3&per_page=5&pillars=2"))
        // Page 3 at five per page has 10 items before it and 15 loaded so far. 23 - 15 = 8 remain
        // after, and the neighbours are pages 2 and 4.
        assertEquals(listOf(2, 4, 10, 8), listOf(page.prevKey, page.nextKey, page.itemsBefore, page.itemsAfter))
        assertEquals(5, page.data.size)
    }

    @Test
    fun `the last page ends appending and an unknown pillar is an error page`() {
        val last = load(BrowseQuestionType.Trending, "", page = 5, total = 23, count = 3) as LoadResult.Page
        // Page 5 holds the last 3 of 23, with 20 before it. 20 + 3 = 23, so nothing is after and
        // there is no next key.
        assertEquals(listOf(4, null, 20, 0), listOf(last.prevKey, last.nextKey, last.itemsBefore, last.itemsAfter))

        // A pillar tag with no known id yields an Error result instead of throwing.
        assertTrue(load(BrowseQuestionType.Pillar, "tag_unknown", page = 1, total = 0, count = 0) is LoadResult.Error)
    }

    @Test
    fun `a page whose total fell below the earlier pages is still shown and ends appending`() {
        // Questions were deleted since page 2 was loaded: the server counts 12, fewer than pages 1 to 3 hold.
        val page = load(BrowseQuestionType.Trending, "", page = 3, total = 12, count = 5) as LoadResult.Page
        // 10 before plus 5 loaded is 15, over the total of 12. Items after is clamped to 0 instead
        // of -3, and there is no next page.
        assertEquals(listOf(2, null, 10, 0), listOf(page.prevKey, page.nextKey, page.itemsBefore, page.itemsAfter))
        assertEquals(5, page.data.size)
    }
}
