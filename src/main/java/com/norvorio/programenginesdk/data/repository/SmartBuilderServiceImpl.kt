package com.norvorio.programenginesdk.data.repository

import data.model.remote2.SmartBuilderConfigRemote
import app.services.SmartBuilderService
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Wraps the builder config request so network and decoding errors come back as Result2.Failure
 * instead of being thrown to callers.
 */
internal class SmartBuilderServiceImpl(
    client: ApiClient
) : SmartBuilderService {

    private val httpClient = client.muuvHttpClient

    override suspend fun getSmartBuilder(): Result2<SmartBuilderConfigRemote> {
        return try {
            val result: SmartBuilderConfigRemote = httpClient.get("/api/smart_configs/builder").body()
            Result2.Success(result)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
