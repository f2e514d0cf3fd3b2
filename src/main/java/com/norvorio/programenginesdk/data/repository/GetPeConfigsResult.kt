package com.norvorio.programenginesdk.data.repository

import app.services.ConfigsServiceHolder
import data.model.remote2.PeConfigsResponse

/**
 * The cast throws ClassCastException unless the holder wraps ConfigsServiceImpl; the catch turns
 * that into Result2.Failure.
 */
suspend fun getPeConfigsResult(dataSource: ConfigsServiceHolder): Result2<PeConfigsResponse> {
    return try {
        (dataSource.configsService as ConfigsServiceImpl).getPeConfigs()
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}
