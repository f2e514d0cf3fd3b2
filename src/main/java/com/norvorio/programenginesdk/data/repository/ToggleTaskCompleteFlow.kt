/*
 * Sends a completion toggle for a task remotely and streams Loading(true), then Success(true) or
 * the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import data.model.remote2.TaskToggleRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Boolean>>.toggleTaskCompleteFlow(
    repository: TaskRepository,
    taskId: Int,
    request: TaskToggleRequest
) {
    emit(Result2.Loading(true))


    val result = repository.remoteDataSource.toggleTaskComplete(taskId, request)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // Success is always true here; it confirms the call and does not report the task's new
            // completion state.
            emit(Result2.Success(true))
        }
    }

    emit(Result2.Loading(false))
}
