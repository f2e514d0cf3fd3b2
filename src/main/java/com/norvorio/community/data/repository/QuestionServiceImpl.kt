/*
 * Fetches community posts over the Ktor HttpClient taken from ApiClient. Each method sends one GET
 * to a /community/posts path with query parameters and deserializes the body into its declared
 * return type. The client is the only state the methods share, so they can be called in any order.
 */
package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import data.model.remote.Result2 as Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/**
 * Every call turns any exception into Result2.Failure instead of throwing, so callers branch on the
 * result type.
 */
class QuestionServiceImpl(
    apiClient: ApiClient
) : QuestionService {

    /**
     * Read once at construction, so every request goes through this one client and its
     * configuration.
     */
    private val client: HttpClient = apiClient.httpClient

    /**
     * Requests one article (per_page 1) with its responses included; no sort parameter is sent, so
     * the server decides which article comes first.
     */
    override suspend fun getFirstArticle(): Result2<PostsResponse> {
        return try {
            val response = client.get("/community/posts") {
                parameter("post_type", "article")
                parameter("include", "responses")
                parameter("per_page", "1")
            }
            Result2.Success(response.body())
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun getMemberAnswers(
        page: Int,
        memberId: Int?,
        perPage: Int
    ): Result2<PostsResponse> {
        try {
            val response = client.get("/community/posts") {
                // A null memberId is sent as an empty member_id value, not left out.
                parameter("member_id", memberId?.toString() ?: "")
                parameter("page", page)
                parameter("per_page", perPage)
                parameter("include", "parent")
                // Results come back sorted descending on created_int.
                parameter("sort", "created_int-DESC")
            }
            return Result2.Success(response.body())
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
    }

    /**
     * The post id goes in the path, and responses are included.
     */
    override suspend fun getQuestion(id: Int): Result2<Result> {
        try {
            val response = client.get("/community/posts/$id") {
                parameter("include", "responses")
            }
            return Result2.Success(response.body())
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
    }


    /**
     * Only question posts are searched, and no page or per_page is sent.
     */
    override suspend fun searchQuestion(term: String): Result2<PostsResponse> {
        try {
            val response = client.get("/community/posts") {
                parameter("post_type", "question")
                parameter("term", term)
            }
            return Result2.Success(response.body())
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
    }
}
