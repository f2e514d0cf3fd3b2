/*
 * Fetches the remote config by casting the holder's service to ConfigsServiceImpl; any Exception,
 * including a failed cast, becomes Result2.Failure.
 */
package com.norvorio.community.data.repository

import services.ConfigsHolder
import kotlinx.coroutines.CoroutineScope

internal class ConfigsFetcher(private val dataSource: ConfigsHolder) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<data.model.remote.ConfigsResponse> {
        return try {
            (dataSource.service as ConfigsServiceImpl).getConfig()
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
