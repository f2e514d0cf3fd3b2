/*
 * Tests how the reel repository turns HTTP replies into Result2 values, from getReels or viewReel
 * down to the request that leaves the client. A MockEngine records each request's jwt header and
 * URL, then answers with a fixed status and JSON body. The repository() helper wires the real
 * mappers, ReelServiceImpl and ApiClient around that engine, so nothing in between is faked.
 * Success replies are checked for page fields, mapped reels and the request line. Error replies
 * are checked for the exception carried in Result2.Failure.
 */
package com.norvorio.community.data.repository

import app.workout.events.EventHub
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import mapping.convert.AddressMapper
import mapping.convert.ListConverterImpl
import mapping.convert.ScoreMapper
import mapping.convert.SessionMapper
import mapping.convert.SessionPageMapper
import mapping.convert.UserMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.init.Brand
import sdk.init.Environment
import sdk.init.HomeDesignOption
import sdk.init.SdkInitParams
import sdk.init.WorkoutSource
import services.ReelHolder

class ReelRepositoryTest {
    /**
     * seen gets one "jwt url" string per request; a test passes its own list to read it after the
     * call, and the default list is simply dropped.
     */
    private fun repository(status: HttpStatusCode, body: String, seen: MutableList<String> = mutableListOf()): ReelRepository {
        val engine = MockEngine { request ->
            seen += "${request.headers["x-cs-jwt"]} ${request.url}"
            respond(body, status, headersOf("Content-Type", "application/json"))
        }
        // params must be set on the source before any request is built; its getJwt lambda always
        // returns "jwt", which the first test expects in the recorded header.
        val source = WorkoutSource().apply {
            params = SdkInitParams(Environment.Staging, { "jwt" }, "en", "UTC", Brand.First, null, null, 0, 0L, HomeDesignOption.Default)
        }
        // The same SessionMapper instance feeds both the page mapper's list converter and the
        // repository itself.
        val session = SessionMapper(UserMapper(AddressMapper()), AddressMapper(), ListConverterImpl(ScoreMapper()))
        return ReelRepository(ReelHolder(ReelServiceImpl(ApiClient(engine, source, EventHub(source)))), SessionPageMapper(ListConverterImpl(session)), session)
    }

    @Test
    fun reelsPageIsRequestedWithSdkHeadersAndMapped() = runBlocking {
        val seen = mutableListOf<String>()
        // The body holds one result on page 2 of 3, with 11 results in total.
        val result = repository(HttpStatusCode.OK, """{"page":2,"per_page":5,"total":11,"total_pages":3,"results":[{"id":4,"member_id":1,
            "title":"Squat","body":"","brand_ident":null,"post_type":"answer","parent_id":null,"poster_id":null,"poster_url":null,
            "thumbnail_url":null,"graphic_url":null,"video_id":null,"video_url":"v.mp4","is_portrait":true,"transcript_id":null,
            "transcript_url":null,"is_reel":true,"is_featured":false,"is_trending":false,"visibility":"published",
            "overlay_text_color":null,"posted_int":7,"created_int":7,"updated_int":7,"is_liked":true,"is_viewed":null,
            "response_ids":null,"responses":null,"reaction_ids":null,"reactions":null,"comment_count":3,"liked_count":5,
            "attachment_ids":null,"attachments":null,"tag_ids":null,"tags":null,"class_name":"Post"}]}""", seen)
            .getReels(page = 2, memberId = null, perPage = 5)

        // If the repository returned a Failure, this cast throws and fails the test.
        val page = (result as Result2.Success).data
        assertEquals(listOf(2, 11, 3), listOf(page.page, page.total, page.totalPages))
        assertEquals(listOf(Triple("Squat", null, 5)), page.reels.map { Triple(it.title, it.body, it.likedCount) })
        val request = seen.single()
        // page and perPage show up as query parameters after the fixed is_reel=1 and
        // post_type=answer filters.
        assertTrue(request, request.startsWith("jwt https://stage-community.service.example/community/posts?is_reel=1&post_type=answer&page=2&per_page=5"))
        // A null memberId still sends member_id, with an empty value, ahead of include=parent.
        assertTrue(request, request.contains("member_id=&include=parent"))
    }

    @Test
    fun errorStatusesBecomeFailures() = runBlocking {
        // The message field of the 400 body becomes the message of the BadRequestException wrapped
        // in the Failure.
        val badRequest = repository(HttpStatusCode.BadRequest, """{"status_code":400,"type":"x","message":"bad page"}""").getReels(1, 9, 5)
        assertEquals("bad page", ((badRequest as Result2.Failure).cause as BadRequestException).message)

        // A 500 reply is not mapped to a custom type; Ktor's ServerResponseException is passed
        // through as the cause.
        val serverError = repository(HttpStatusCode.InternalServerError, "{}").viewReel("4")
        assertTrue((serverError as Result2.Failure).cause is ServerResponseException)
    }
}
