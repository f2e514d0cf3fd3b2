/*
 * Sends community post actions to a REST backend and turns each outcome into a Result2 instead of
 * letting exceptions escape. Every method makes one request and reads the response body as the
 * declared type. Any exception, including one thrown before the request, becomes Result2.Failure.
 * JSON calls go through httpClient, and the file upload goes through uploadClient. No mutable
 * state is kept, so calls do not depend on each other's order.
 */
package com.norvorio.community.data.repository

import data.model.remote.AddQuestionRequest
import data.model.remote.AnswerQuestionRequest
import data.model.remote.AssetResponse
import data.model.remote.Reaction
import data.model.remote.Result2 as Result
import services.PostsService
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.headers

/**
 * Both clients are read from ApiClient once, when the object is constructed.
 */
class PostsServiceImpl(client: ApiClient) : PostsService {
    private val httpClient = client.httpClient
    private val uploadClient = client.httpClientMultiPart

    /**
     * The caught exception is returned as is, so callers see the real cause.
     */
    override suspend fun addQuestion(d: AddQuestionRequest): Result2<Result> {
        return try {
            val response: Result = httpClient.post("/community/posts") {
                setBody(d)
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }


    /**
     * Posts to the same endpoint as addQuestion, but sends AnswerQuestionRequest with parentId.
     * Any failure is replaced by RemoteActionFailedException, which drops the original cause.
     */
    override suspend fun answerQuestion(parentId: Int, body: String): Result2<Result> {
        return try {
            val response: Result = httpClient.post("/community/posts") {
                setBody(AnswerQuestionRequest(parentId = parentId, body = body))
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(RemoteActionFailedException())
        }
    }

    override suspend fun sendAttachment(
        id: Int,
        file: ByteArray,
        name: String,
        mime: String
    ): Result2<AssetResponse> {
        return try {
            // Matches on the MIME prefix: "image/png" gives "image". "application/pdf" throws
            // here, before any upload, and the catch below turns it into Failure.
            val assetType = when {
                mime.startsWith("image") -> "image"
                mime.startsWith("video") -> "video"
                else -> throw Exception("File type not supported to upload.")
            }

            // Images go into the poster slot, videos into the video slot
            val slot = when {
                mime.startsWith("image") -> "poster"
                mime.startsWith("video") -> "video"
                else -> throw Exception("File type not supported to upload.")
            }

            // The multipart form holds the file part plus fields that tie the asset to the Post
            // with this id.
            val response: AssetResponse = uploadClient.post("/community/assets") {
                setBody(MultiPartFormDataContent(formData {
                    append("file", file, headers {
                        append(HttpHeaders.ContentType, mime)
                        append(HttpHeaders.ContentDisposition, "filename=$name")
                    })
                    append("asset_type", assetType)
                    append("slot", slot)
                    append("assetable_type", "Post")
                    append("assetable_id", id)
                }))
            }.body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * Like and unlike share one path and differ only in the method, POST or DELETE. Both return a
     * generic RemoteActionFailedException on failure.
     */
    override suspend fun likePost(id: Int): Result2<Reaction> {
        return try {
            val response: Reaction = httpClient.post("/community/reactions/$id/like").body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(RemoteActionFailedException())
        }
    }

    override suspend fun unlikePost(id: Int): Result2<Reaction> {
        return try {
            val response: Reaction = httpClient.delete("/community/reactions/$id/like").body()
            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(RemoteActionFailedException())
        }
    }
}
