/*
 * Sends a task's rating and score to the remote data source and reports Loading(true), then
 * Success(Unit) or the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Unit>>.rateTaskFlow(
    repository: TaskRepository,
    taskId: Int,
    rating: Int,
    score: Double
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.rateTask(taskId, rating, score)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // No response content is passed on; success carries only Unit.
            emit(Result2.Success(Unit))
        }
    }

    emit(Result2.Loading(false))
}
