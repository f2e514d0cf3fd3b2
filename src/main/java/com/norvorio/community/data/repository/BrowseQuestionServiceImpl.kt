/*
 * Fetches pages of community question posts, one method per filter: "for me", the caller's own, a
 * free-text term, tags, or a pillar. Each method sends a GET to the same "/community/posts" path
 * through the client shared from ApiClient. The query always carries page, per_page, the filter,
 * post_type=question and include=first_response. The decoded PostsResponse is wrapped in
 * Result2.Success, and an Exception from sending or decoding is returned as Result2.Failure
 * instead of being thrown.
 */
package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

internal class BrowseQuestionServiceImpl(client: ApiClient) : BrowseQuestionService {
    /**
     * Read once at construction and shared by all five methods, so every request uses the same
     * client configuration.
     */
    private val httpClient: HttpClient = client.httpClient

    override suspend fun getForMeQuestions(page: Int, perPage: Int): Result2<PostsResponse> {
        return try {
            val response: PostsResponse = httpClient.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", perPage)
                // The filter is sent as the string "1", not as a Boolean.
                parameter("for_me", "1")
                parameter("post_type", "question")
                parameter("include", "first_response")
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun getMyQuestions(page: Int, perPage: Int): Result2<PostsResponse> {
        return try {
            val response: PostsResponse = httpClient.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", perPage)
                // The literal "me" is sent in place of a numeric member id.
                parameter("member_id", "me")
                parameter("post_type", "question")
                parameter("include", "first_response")
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun getQuestions(
        term: String?,
        page: Int,
        perPage: Int
    ): Result2<PostsResponse> {
        return try {
            val response: PostsResponse = httpClient.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", perPage)
                // Ktor's parameter() skips null values, so a null term sends no term key and the
                // query is filtered only by type.
                parameter("term", term)
                parameter("post_type", "question")
                parameter("include", "first_response")
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun getQuestionsByTag(
        tags: String,
        page: Int,
        perPage: Int
    ): Result2<PostsResponse> {
        return try {
            val response: PostsResponse = httpClient.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", perPage)
                // The tags string is passed through unchanged, with no splitting or encoding of
                // separators here.
                parameter("include_tags", tags)
                parameter("post_type", "question")
                parameter("include", "first_response")
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun getQuestionsByPillar(
        pillar: String,
        page: Int,
        perPage: Int
    ): Result2<PostsResponse> {
        return try {
            val response: PostsResponse = httpClient.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", perPage)
                parameter("pillars", pillar)
                parameter("post_type", "question")
                parameter("include", "first_response")
                // Only this query sets an explicit sort, newest posted_at first; the other methods
                // use the server's default order.
                parameter("sort", "posted_at-DESC")
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
