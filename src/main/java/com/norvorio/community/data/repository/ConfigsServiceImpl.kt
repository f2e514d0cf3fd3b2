package com.norvorio.community.data.repository

import data.model.remote.ConfigsResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import services.ConfigsService

/**
 * Wraps every failure of the config request, including a body that cannot be parsed, into
 * Result2.Failure instead of throwing.
 */
class ConfigsServiceImpl(apiClient: ApiClient) : ConfigsService {

    private val client = apiClient.httpClient

    override suspend fun getConfig(): Result2<ConfigsResponse> {
        return try {
            val response = client.get("/community/configs/app")
            Result2.Success(response.body<ConfigsResponse>())
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
