/*
 * Starts a smart workout by session key and streams Loading(true), then a previewMapper-built
 * Program or the failure's exception, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Program
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Program>>.workoutSmartStartFlow(
    repository: TaskRepository,
    sessionKey: String
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.workoutSmartStart(sessionKey)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            // The result goes through previewMapper, the same mapper the preview flow uses, and
            // comes back as a Program, not a Workout2.
            emit(Result2.Success(repository.previewMapper.transform(result.data)))
        }
    }

    emit(Result2.Loading(false))

}
