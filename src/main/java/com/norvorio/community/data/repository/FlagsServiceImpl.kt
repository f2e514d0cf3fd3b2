/*
 * Posts a flag for a post id through the shared client, sends a FlagPostRequest as the body and
 * decodes the reply as a FlagsResponse.
 */
package com.norvorio.community.data.repository

import data.model.remote.FlagPostRequest
import data.model.remote.FlagsResponse
import services.FlagsService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class FlagsServiceImpl(apiClient: ApiClient) : FlagsService {
    private val client: HttpClient = apiClient.httpClient

    override suspend fun flagPost(postId: Int): Result2<FlagsResponse> {
        return try {
            val response = client.post("/community/flags") {
                setBody(FlagPostRequest(postId))
            }
            Result2.Success(response.body<FlagsResponse>())
        } catch (e: Exception) {
            // Every exception is replaced by RemoteActionFailedException, so callers lose the
            // original cause and message.
            Result2.Failure(RemoteActionFailedException());
        }
    }
}
