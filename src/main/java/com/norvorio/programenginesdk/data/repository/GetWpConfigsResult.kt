package com.norvorio.programenginesdk.data.repository

import app.services.ConfigsServiceHolder
import com.norvorio.programenginesdk.data.model.remote.RemoteConfigResponse

/**
 * The cast throws unless the holder wraps ConfigsServiceImpl; that exception, like any other,
 * comes back as Result.Failure.
 */
suspend fun getWpConfigsResult(dataSource: ConfigsServiceHolder): Result<RemoteConfigResponse> {
    return try {
        (dataSource.configsService as ConfigsServiceImpl).getWpConfigs()
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
