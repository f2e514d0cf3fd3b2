/*
 * Fetches a workout preview as a Program, wrapped in Loading(true) and Loading(false), with the
 * remote data mapped by previewMapper.
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Program
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Program>>.getWorkoutPreviewFlow(preview: TaskWorkoutResponse.WorkoutSettings, repository: TaskRepository) {
    emit(Result2.Loading(true))

    // An existing workout is loaded by its id, otherwise a preview is built from the settings
    val result = preview.workoutId?.let {
        // With a workoutId such as 42, workout 42 is fetched by id alone and the other settings
        // are not sent.
        repository.remoteDataSource.getWorkout(it)

    } ?: run {
        // Without a workoutId, the whole settings object is sent to build a preview.
        repository.remoteDataSource.getWorkoutPreview(preview)
    }

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            emit(Result2.Success(repository.previewMapper.transform(result.data)))
        }
    }

    emit(Result2.Loading(false))
}
