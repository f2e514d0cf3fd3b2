/*
 * Starts a workout at a position remotely and streams Loading(true), then the mapped Workout2 or
 * the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Workout2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Workout2>>.workoutStartFlow(
    repository: TaskRepository,
    workoutId: Int,
    position: Int
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.workoutStart(workoutId, position)

    // A Loading result from the data source is ignored, so collectors see only the outer Loading
    // pair.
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
