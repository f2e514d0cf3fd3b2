package com.norvorio.programenginesdk.data.repository

import app.services.ConfigsServiceHolder
import com.norvorio.programenginesdk.data.model.remote.WpConfigsResponse

/**
 * The cast throws unless the holder wraps ConfigsServiceImpl; that exception, like any other,
 * comes back as Result2.Failure.
 */
suspend fun getWpConfigsResult(dataSource: ConfigsServiceHolder): Result2<WpConfigsResponse> {
    return try {
        (dataSource.configsService as ConfigsServiceImpl).getWpConfigs()
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}
