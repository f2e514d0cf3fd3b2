/*
 * Uploads an SdkError as the body of a POST to /pe/logs through the API client's shared HTTP
 * client.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.ErrorLogService
import app.workout2.SdkError
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Ktor-based implementation for uploading error logs.
 */
internal class ErrorLogServiceImpl(client: ApiClient) : ErrorLogService {
    private val httpClient = client.sebHttpClient
    override suspend fun postError(log: SdkError?) {
        // Any Exception from the request is caught and dropped, so callers get no signal that an
        // upload failed.
        try {
            httpClient.post("/pe/logs") {
                setBody(log)
            }
        } catch (e: Exception) {
            // Upload failures are ignored.
        }
    }
}
