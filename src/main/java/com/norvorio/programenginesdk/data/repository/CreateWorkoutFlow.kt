/*
 * Creates a workout from WorkoutSettings through the remote data source, wrapping the result in
 * Loading(true) and Loading(false) and emitting either the workoutMapper-built Workout2 or the
 * failure's exception.
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Workout2>>.createWorkoutFlow(
    repository: TaskRepository,
    workout: TaskWorkoutResponse.WorkoutSettings
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.createWorkout(workout)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {
            emit(Result2.Success(repository.workoutMapper.transform(result.data)))
        }
    }

    // Sent after success and failure alike, so collectors can clear their loading state on either
    // outcome.
    emit(Result2.Loading(false))
}
