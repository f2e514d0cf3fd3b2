/*
 * Requests community posts with a GET through the HTTP client taken from ApiClient and wraps each
 * response in Result2. Both methods send is_answered=0 and post_type=question; they differ in page
 * size, included data and sort order. Neither throws: an exception from building, executing or
 * decoding the request is returned as a Failure with its cause.
 */
package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import services.UnansweredQuestionService

class UnansweredQuestionServiceImpl(client: ApiClient) : UnansweredQuestionService{
    private val httpClient = client.httpClient
    suspend fun getPagedUnansweredQuestions(page: Int, perPage: Int): Result2<PostsResponse> {
        return try {
            val statement = httpClient.prepareGet {
                url("/community/posts")
                parameter("page", page)
                parameter("per_page", perPage)
                parameter("is_answered", 0)
                parameter("post_type", "question")
                parameter("include", "first_response")
            }

            // The body type is inferred as PostsResponse from the declared return type, so
            // decoding errors land in the catch below.
            Result2.Success(statement.execute().body())
        } catch (cause: Exception) {
            Result2.Failure(cause)
        }
    }

    /**
     * Unlike the paged call, this sends no per_page or include and instead sorts by posted_at
     * descending.
     */
    suspend fun getUnansweredQuestion(page: Int): Result2<PostsResponse> {
        return try {
            val statement = httpClient.prepareGet {
                url("/community/posts")
                parameter("page", page)
                parameter("is_answered", 0)
                parameter("post_type", "question")
                parameter("sort", "posted_at-DESC")
            }
            
            Result2.Success(statement.execute().body())
        } catch (cause: Exception) {
            Result2.Failure(cause)
        }
    }
}
