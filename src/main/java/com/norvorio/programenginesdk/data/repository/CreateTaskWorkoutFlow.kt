/*
 * Creates a task workout through the remote data source and streams the outcome: Loading(true),
 * then a Workout2 built by workoutMapper or the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.CreateTaskWorkoutRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Workout2>>.createTaskWorkoutFlow(
    repository: TaskRepository,
    request: CreateTaskWorkoutRequest
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.createTaskWorkout(request)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            emit(Result2.Success(repository.workoutMapper.transform(result.data)))
        }
    }

    emit(Result2.Loading(false))

}
