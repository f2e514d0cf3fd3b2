package com.norvorio.programenginesdk.data.repository

import app.workout2.Task
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unlike the workout flows, this one maps with fullMapper to a Task, and Loading(false) is emitted after
 * either outcome.
 */
internal suspend fun FlowCollector<Result2<Task>>.getTaskFlow(
    repository: TaskRepository,
    taskId: Int
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.getTask(taskId)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // fullMapper, not workoutMapper, builds the Task.
            emit(Result2.Success(repository.fullMapper.transform(result.data)))
        }
    }

    emit(Result2.Loading(false))
}
