/*
 * Wraps one smart-builder service call in a cold flow. Each collection emits Loading(true), then a
 * Failure or a mapped Success, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.data.mapper.Mapper
import app.workout2.SmartBuilderConfig
import app.services.SmartBuilderServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import data.model.remote2.SmartBuilderConfigRemote
import kotlinx.coroutines.Dispatchers

class SmartBuilderRepository(
    private val dataSource: SmartBuilderServiceHolder,
    private val mapper: Mapper<SmartBuilderConfigRemote, SmartBuilderConfig>
) {
    fun getSmartBuilder(): Flow<Result2<SmartBuilderConfig>> = flow {
        emit(Result2.Loading(true))

        // The service call runs on the IO dispatcher, and an Exception it throws becomes a Failure
        // value instead of escaping the flow.
        val response = withContext(Dispatchers.IO) {
            try {
                dataSource.smartBuilderService.getSmartBuilder()
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }

        // A response that is neither Failure nor Success emits nothing here, but Loading(false) is
        // still sent. The mapper runs in the collector's context, outside IO.
        when (response) {
            is Result2.Failure -> emit(Result2.Failure(response.exception))
            is Result2.Success -> emit(Result2.Success(mapper.transform(response.data)))

            else -> {}
        }

        emit(Result2.Loading(false))
    }
}
