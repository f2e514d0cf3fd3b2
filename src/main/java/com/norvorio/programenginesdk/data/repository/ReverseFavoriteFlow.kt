/*
 * Sets a task's favorite flag remotely, emitting Loading(true), then Success(Unit) or Failure,
 * then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Unit>>.reverseFavoriteFlow(
    repository: TaskRepository,
    taskId: Int,
    favorite: Boolean
) {
    emit(Result2.Loading(true))

    // The data source takes the flag first and the task id second, the reverse of this function's
    // parameter order.
    val result = repository.remoteDataSource.reverseFavorite(favorite, taskId)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            emit(Result2.Success(Unit))
        }
    }

    emit(Result2.Loading(false))

}
