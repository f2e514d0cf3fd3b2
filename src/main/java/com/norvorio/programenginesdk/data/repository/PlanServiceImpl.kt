/*
 * This builds the plans URL from an optional include and start date, then sends a Ktor GET with
 * 30-second request and socket timeouts. It deserializes the body into PlanResponse and returns
 * any thrown exception as Result2.Failure instead of propagating it.
 */
package com.norvorio.programenginesdk.data.repository

import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

internal class PlanServiceImpl(client: ApiClient): app.services.PlanService {
    private val client: HttpClient = client.sebHttpClient

    suspend fun makePlansRequest(include: String?, startDate: String?): Result2<PlanResponse> {
        return try {
            // Validation: startDate requires include
            if (startDate != null && include == null) {
                // This is thrown inside the try, so callers receive it as a Result2.Failure rather
                // than an exception.
                throw Exception("startDate must be used with include")
            }

            // For include "schedule" and startDate "s", the URL becomes
            // /pe/plans/me?include=schedule&start_date=s; the & is correct only because the check
            // above ensures the ? query part comes first.
            val urlString = "/pe/plans/me" +
                    (if (include != null) "?include=$include" else "") +
                    (if (startDate != null) "&start_date=$startDate" else "")

            val response: HttpResponse = client.get {
                url(urlString)
                timeout {
                    requestTimeoutMillis = 30000 // 30 seconds
                    socketTimeoutMillis = 30000  // 30 seconds
                }
            }

            // Deserialize the response body into a PlanResponse
            val planResponse = response.body<PlanResponse>()

            Result2.Success(planResponse)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
