/*
 * Wraps one flag request in a Flow for the UI. It emits Loading(true), runs flagPostRemote on the
 * IO dispatcher, then emits either Failure with the cause or Success(true), dropping the response
 * body. In every case it ends with Loading(false).
 */
package com.norvorio.community.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun flagPostFlow(
    flagsSource: services.FlagsHolder, postId: Int
): Flow<Result2<Boolean>> {
    return flow {
        emit(Result2.Loading(true))
        val result = withContext(Dispatchers.IO) {
            flagPostRemote(flagsSource, postId)
        }
        when (result) {
            is Result2.Failure -> {
                emit(Result2.Failure(result.cause))
            }

            is Result2.Loading -> {}

            is Result2.Success -> {
                emit(Result2.Success(true))
            }
        }

        emit(Result2.Loading(false))
    }
}
