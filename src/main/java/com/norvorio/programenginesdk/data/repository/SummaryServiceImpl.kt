/*
 * Requests the plan at /pe/plans/me with include=summary over sebHttpClient and returns the
 * decoded PlanResponse as Result2.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.SummaryService
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get

internal class SummaryServiceImpl(
    client: ApiClient
) : SummaryService {

    private val httpClient = client.sebHttpClient

    override suspend fun getSummary(): Result2<PlanResponse> {
        return try {
            val result : PlanResponse = httpClient.get("/pe/plans/me?include=summary") {
                timeout {
                    // Both limits are 30000 ms, which is 30 seconds, and they are set on this
                    // request only, not on the whole client.
                    requestTimeoutMillis = 30000
                    connectTimeoutMillis = 30000
                }
            }.body()
            // Any exception from the request or body decoding, including a timeout, becomes
            // Result2.Failure.
            Result2.Success(result)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
