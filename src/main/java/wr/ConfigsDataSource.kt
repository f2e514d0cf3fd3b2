/*
 * Performs one GET against a relative path and decodes the body into ConfigsResponse. The host
 * comes from however the HttpClient was configured, and body() takes its target type from the
 * declared Result type.
 */
package wr

import com.norvorio.oblania.data.model.remote.ConfigsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Fetches the workout player configs; any failure, a bad body included, comes back as a failed
 * Result instead of being thrown.
 */
class ConfigsDataSource(private val client: HttpClient) {
    suspend fun getConfigs(): Result<ConfigsResponse> = try {
        Result.success(client.get("/api/smart_configs/app").body())
    } catch (e: Exception) {
        // A network error, an undecodable body or any other Exception all arrive here alike, so a
        // caller must inspect the exception to tell them apart.
        Result.failure(e)
    }
}
