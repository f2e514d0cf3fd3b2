/*
 * Wraps one error-log upload as a suspend block that takes a coroutine scope and hands the
 * SdkError to the holder's errorLogService.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.ErrorLogServiceHolder
import app.workout2.SdkError
import kotlinx.coroutines.CoroutineScope

internal class ErrorLogRemoteDataSourcePostErrorBlock(
    private val dataSource: ErrorLogServiceHolder,
    val log: SdkError,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        dataSource.errorLogService.postError(log)
    }
}
