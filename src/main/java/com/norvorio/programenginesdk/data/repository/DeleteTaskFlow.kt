/*
 * Deletes a task by id remotely and reports Loading(true), then Success(Unit) or Failure, then
 * Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Unit>>.deleteTaskFlow(
    repository: TaskRepository,
    taskId: Int
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.deleteTask(taskId)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // The data source's success payload is dropped, so callers learn only that the
            // deletion succeeded.
            emit(Result2.Success(Unit))
        }
    }

    emit(Result2.Loading(false))


}
