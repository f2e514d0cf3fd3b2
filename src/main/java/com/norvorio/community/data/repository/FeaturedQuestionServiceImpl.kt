/*
 * Requests a page of featured question posts through the shared HttpClient from ApiClient and
 * decodes the reply as a PostsResponse. The query fixes the filter, the included fields and the
 * sort, and only page and page size vary. Any exception, from the request or from decoding, comes
 * back as a Failure holding that exception, so the call itself does not throw.
 */
package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.FeaturedQuestionService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class FeaturedQuestionServiceImpl(apiClient: ApiClient) : FeaturedQuestionService {
    private val client: HttpClient = apiClient.httpClient

    suspend fun getFeaturedQuestion(page: Int, pageSize: Int): Result2<PostsResponse> {
        return try {
            val response = client.get("/community/posts") {
                parameter("page", page)
                parameter("per_page", pageSize)
                parameter("is_featured", 1)
                parameter("post_type", "question")
                parameter("include", "first_response")
                parameter("sort", "posted_at-DESC")
            }
            Result2.Success(response.body<PostsResponse>())
        } catch (e: Exception) {
            Result2.Failure(e);
        }
    }
}
