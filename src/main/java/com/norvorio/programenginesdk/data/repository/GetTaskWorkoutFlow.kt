/*
 * Loads a task's workout, emits it at once, then fills it from preview data and may emit the same
 * mutable Workout2 again. A workout with smart settings and no poster gets its poster, title,
 * equipment, duration and more from its preview, then another Success. For an unfinished workout,
 * alternatives without a poster get preview fields, then one more Success if any alternatives
 * exist. Previews are collected one after another in this coroutine, so every emission arrives in
 * order before Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.workout2.Program
import app.workout2.Workout2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun FlowCollector<Result2<Workout2>>.getTaskWorkoutFlow(
    repository: TaskRepository,
    taskId: Int
) {
    emit(Result2.Loading(true))

    val result = repository.remoteDataSource.getTaskWorkout(taskId)

    when (result) {
        is Result2.Failure -> {
            emit(Result2.Failure(result.exception))
        }

        is Result2.Loading -> {}

        is Result2.Success -> {

            val workout = repository.workoutMapper.transform(result.data)

            // The first Success lets the caller show the base workout before any preview request
            // runs; later emissions send this same object after changing it.
            emit(Result2.Success(workout))

            workout.smartSettings?.let {

                // The settings' workoutId is copied onto the workout even when a poster already
                // exists.
                workout.workoutId = it.workoutId

                // Without a poster, fill the workout's details from its preview and emit it again
                if (workout.posterUrl == null) {
                    // isCreatingTask is switched off on a copy, so the workout's own settings stay
                    // unchanged.
                    repository.getWorkoutPreview(it.copy(isCreatingTask = false))
                        .onEach { result ->
                            if (result is Result2.Success<Program>) {
                                val program = result.data

                                workout.buildToken = program.brandUserId

                                workout.posterUrl = program.posterUrl

                                if (program.equipment.isNotEmpty()) {
                                    workout.equipment = program.equipment
                                }

                                // Integer division truncates, so 1830 becomes "30 min" and 59
                                // becomes "0 min".
                                program.duration?.let { duration ->
                                    workout.duration = "${duration.toInt() / 60} min"
                                }

                                if (program.bodyFocus.isNotEmpty()) {
                                    workout.bodyFocus = program.bodyFocus
                                }

                                workout.title = program.title

                                if (workout.isSmartWorkout) {
                                    // For smart workouts an empty description becomes null, while
                                    // null or non-empty text passes through unchanged.
                                    workout.description = program.description.let { desc ->
                                        if (desc?.isEmpty() == true) null else desc
                                    }
                                }

                                emit(Result2.Success(workout))
                            }
                        }.collect()
                }
            }

            if (!workout.isCompleted) {

                // Load previews for alternatives that have no poster yet
                workout.alternativeWorkouts.map { alternate ->
                    if (alternate.posterUrl == null) {
                        alternate.smartSettings?.let { settings ->
                            repository.getWorkoutPreview(settings).onEach { result ->
                                if (result is Result2.Success<Program>) {

                                    // The alternative takes the preview's id, buildToken and
                                    // poster; its title and other fields keep their mapped values.
                                    alternate.workoutId = result.data.id
                                    alternate.buildToken = result.data.brandUserId
                                    alternate.posterUrl = result.data.posterUrl
                                }
                            }.collect()
                        }
                    }
                }

                // Sent whenever alternatives exist, even if none needed a preview or none
                // succeeded.
                if (workout.alternativeWorkouts.isNotEmpty()) {
                    emit(Result2.Success(workout))
                }
            }
        }
    }

    emit(Result2.Loading(false))

}
