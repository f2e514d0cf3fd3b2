/*
 * Requests one page of community posts from the server and decodes the body as PostsResponse. Any
 * exception from the request or from decoding becomes a Failure.
 */
package com.norvorio.community.data.repository

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import data.model.remote.PostsResponse
import services.TrendingQuestionService

class TrendingQuestionServiceImpl(apiClient: ApiClient) : TrendingQuestionService {

    val client = apiClient.httpClient

    override suspend fun getTrendingQuestion(page: Int, pageSize: Int): Result2<PostsResponse> {
        return try {
            // Only page and per_page vary. The rest of the query fixes the results to trending
            // posts of type question and asks for each post's first response.
            val response = client.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", pageSize)
                parameter("is_trending", 1)
                parameter("post_type", "question")
                parameter("include", "first_response")
            }
            Result2.Success(response.body())
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }
}
