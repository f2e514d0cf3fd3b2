/*
 * Posts an error log as the request body to the community logs endpoint; any Exception thrown by
 * the request is caught and dropped, so the caller gets no signal of failure.
 */
package com.norvorio.community.data.repository

import app.theme2.ErrorLogRequest
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import services.ErrorLogService

class ErrorLogServiceImpl(apiClient: ApiClient) : ErrorLogService {

    private val client = apiClient.httpClient

    override suspend fun postError(errorLog: ErrorLogRequest) {
        try {
            client.post("/community/logs") {
                setBody(errorLog)
            }
        } catch (e: Exception) {
            return
        }
    }
}
