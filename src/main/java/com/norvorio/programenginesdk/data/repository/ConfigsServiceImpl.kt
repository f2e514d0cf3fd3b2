/*
 * Fetches two remote configuration payloads, each with its own HTTP client from ApiClient. Each
 * method sends a GET to a fixed relative path and decodes the body into its response type. The
 * decoded body comes back as Result2.Success.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.ConfigsService
import data.model.remote2.PeConfigsResponse
import com.norvorio.programenginesdk.data.model.remote.WpConfigsResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

internal class ConfigsServiceImpl(client: ApiClient) : ConfigsService {
    /**
     * Each endpoint uses its own client: peClient serves getPeConfigs and wpClient serves
     * getWpConfigs.
     */
    private val peClient = client.sebHttpClient
    private val wpClient = client.muuvHttpClient

    /**
     * Network, HTTP and decoding errors are caught and returned as Result2.Failure, so callers
     * never see them thrown.
     */
    override suspend fun getPeConfigs(): Result2<PeConfigsResponse> {
        return try {
            val response: PeConfigsResponse = peClient.get {
                url("/pe/configs/app")
            }.body()

            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * As in getPeConfigs, a failed request or a body that cannot be decoded into WpConfigsResponse
     * comes back as Result2.Failure instead of being thrown.
     */
    override suspend fun getWpConfigs(): Result2<WpConfigsResponse> {
        return try {
            val response: WpConfigsResponse = wpClient.get {
                url("/api/smart_configs/app")
            }.body()

            Result2.Success(response)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

}
