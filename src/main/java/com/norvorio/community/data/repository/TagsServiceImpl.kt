/*
 * Fetches community tags through the HTTP client held by ApiClient, either one tag by name or all
 * tag groups, and returns each outcome as a Result2. An exception from the request or from
 * decoding the body becomes a Failure and is not rethrown.
 */
package com.norvorio.community.data.repository

import io.ktor.client.call.body
import io.ktor.client.request.get
import data.model.remote.TagGroup
import data.model.remote.TagRemote
import services.TagsService

class TagsServiceImpl(apiClient: ApiClient) : TagsService {

    val client = apiClient.httpClient

    override suspend fun getTag(tagName: String): Result2<TagRemote> {
        return try {
            val response = client.get("/community/tags/${tagName}")
            // The decoded type comes from the Success type parameter, TagRemote here and
            // List<TagGroup> below.
            Result2.Success(response.body())
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun getTags(): Result2<List<TagGroup>> {
        return try {
            val response = client.get("/community/tags/all")
            Result2.Success(response.body())
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }
}
