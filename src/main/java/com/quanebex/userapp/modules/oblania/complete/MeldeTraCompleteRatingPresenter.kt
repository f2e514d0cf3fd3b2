/*
 * Drives the post-workout rating screen. It reads the completed-workout model from saved state and
 * exposes the rating form as a StateFlow and error events as a list flow. setRating edits the
 * form. logWorkout marks the task complete and submits the workout at the same time, then signals
 * UiEvent.Completed through coordinate or prepends an ErrorEvent.
 */
package com.quanebex.userapp.modules.oblania.complete

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.oblania.AiCompleteWorkoutModel
import com.quanebex.userapp.modules.oblania.data.WorkoutsRepo
import com.quanebex.userapp.shared.android.BaseViewModel
import app.workout3.CompleteWorkoutScreenModel
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import data.model.remote2.TaskToggleRequest
import app.services.TaskRemoteDataSourceHolder

class MeldeTraCompleteRatingPresenter(
    savedStateHandle: SavedStateHandle,
    private val programEngine: WorkoutsRepo,
    private val taskRemoteDataSourceHolder: TaskRemoteDataSourceHolder,
) : BaseViewModel<MeldeTraCompleteRatingPresenter.UiEvent>(null) {

    /**
     * New events are prepended, so the list is newest first; nothing here removes entries.
     */
    val eventsState = MutableStateFlow(emptyList<RatingEvent>())
    val events = eventsState.asStateFlow()

    /**
     * Resolved once during construction, so a missing or null "model" entry makes creating the
     * presenter throw IllegalArgumentException.
     */
    private val model: AiCompleteWorkoutModel = run {
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(AiCompleteWorkoutModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(AiCompleteWorkoutModel::class.java)
        ) {
            throw UnsupportedOperationException(
                AiCompleteWorkoutModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<AiCompleteWorkoutModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
    }
    /**
     * The rating starts at -1, below any score setRating accepts without error, and the difficulty
     * starts at 50.0, which logWorkout divides by 100 to send 0.5.
     */
    val ratingState = MutableStateFlow(
        CompleteWorkoutScreenModel(
            firstName = model.userName,
            showRatingError = false,
            rating = -1,
            difficulty = 50.0,
            isLoading = false
        )
    )

    val rating = ratingState.asStateFlow()

    fun setRating(ratingValue: Int) {
        // A value of 0 or less is still stored but turns on showRatingError; the initial -1 shows
        // no error until setRating is called.
        ratingState.update { screenModel ->
            screenModel.copy(
                rating = ratingValue,
                showRatingError = ratingValue <= 0
            )
        }
    }

    fun logWorkout() {
        launch {
            ratingState.update { it.copy(isLoading = true) }
            try {
                // Both requests start before either is awaited, so they run concurrently; only the
                // completeWorkout result decides success.
                val logTask = launch {
                    taskRemoteDataSourceHolder.taskRemoteDataSource.toggleTaskComplete(
                        model.programEngineId,
                        TaskToggleRequest(isCompleted = true)
                    )
                }

                // difficulty and rating are read when this coroutine runs, and a null
                // meldeTraModel sends a null workout.
                val logWorkout = async {
                    programEngine.completeWorkout(
                        contentId = model.programEngineId,
                        workout = model.meldeTraModel?.copy(
                            difficultyEstimated = ratingState.value.difficulty.div(100)
                        ),
                        rating = ratingState.value.rating
                    )
                }

                logTask.join()
                val logWorkoutResult = logWorkout.await()
                if (logWorkoutResult is ApiResult.Success<*>) {
                    coordinate(UiEvent.Completed)
                } else {
                    eventsState.update { currentEvents ->
                        listOf(RatingEvent.ErrorEvent) + currentEvents
                    }
                }
            } finally {
                // Runs on success, failure or cancellation, so isLoading is cleared whenever the
                // coroutine ends.
                ratingState.update { it.copy(isLoading = false) }
            }
        }
    }


    override fun onError(throwable: Throwable) {
        eventsState.update { currentEvents ->
            listOf(RatingEvent.ErrorEvent) + currentEvents
        }
    }

    sealed class UiEvent : BaseViewModel.UiState {
        object Completed : UiEvent()
    }

    sealed class RatingEvent {
        /**
         * Each instance draws its key once at construction; ErrorEvent is a singleton object, so
         * every ErrorEvent in the list carries the same key.
         */
        val sessionKey = UUID.randomUUID().mostSignificantBits
        object ErrorEvent : RatingEvent()
    }
}
