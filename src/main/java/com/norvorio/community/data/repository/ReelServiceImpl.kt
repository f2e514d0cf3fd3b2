/*
 * Sends community post requests through the HttpClient taken from the ApiClient and wraps each
 * outcome in Result2. A decoded body comes back as Success, and any exception from the request or
 * decoding comes back as Failure.
 */
package com.norvorio.community.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import data.model.remote.PostsResponse
import data.model.remote.Result2 as Result
import services.ReelService

class ReelServiceImpl(client: ApiClient): ReelService {
    private val httpClient: HttpClient = client.httpClient

    suspend fun getReel(reelId: String): Result2<Result> = try {
        val response = httpClient.get("/community/posts/$reelId")
        Result2.Success(response.body<Result>())
    } catch (e: Exception) {
        Result2.Failure(e)
    }

    suspend fun getReels(
        page: Int,
        memberId: Int?,
        perPage: Int
    ): Result2<PostsResponse> = try {
        // Every page request sends these fixed filters. start_int and stop_int always go out
        // empty, and a null memberId is sent as an empty member_id rather than being left off.
        val response = httpClient.get("/community/posts") {
            parameter("is_reel", 1)
            parameter("post_type", "answer")
            parameter("page", page)
            parameter("per_page", perPage)
            parameter("sort", "created_int-DESC")
            parameter("start_int", "")
            parameter("stop_int", "")
            parameter("member_id", "${memberId ?: ""}")
            parameter("include", "parent")
        }
        Result2.Success(response.body<PostsResponse>())
    } catch (e: Exception) {
        Result2.Failure(e)
    }

    suspend fun viewReel(reelId: String): Result2<Int> = try {
        val response = httpClient.post("/community/posts/$reelId/viewed")
        // Only the status number, such as 200, is returned; the response body is not read.
        Result2.Success(response.status.value)
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}
