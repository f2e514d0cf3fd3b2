/*
 * Marks a workout complete or not at a given position remotely and streams Loading(true), then the
 * workoutMapper-built Workout2 or the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Workout2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Workout2>>.toggleWorkoutCompleteManuallyFlow(
    repository: TaskRepository,
    workoutId: Int,
    completed: Boolean,
    position: Int
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.toggleWorkoutCompleteManually(workoutId, completed, position)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // Callers get the workout built from the response, not a locally edited copy.
            emit(Result2.Success(repository.workoutMapper.transform(result.data)))
        }
    }

    emit(Result2.Loading(false))
}
