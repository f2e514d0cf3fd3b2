/*
 * Holds the rating screen's state and sends the rating to the task service. The setters only copy
 * new values into the state flow. save checks that a rating was chosen, marks the state as loading
 * and sends the request. On success it asks for a review and emits Saved.
 */
package com.quanebex.userapp.modules.ratescreen

import androidx.lifecycle.SavedStateHandle
import app.services.TaskRemoteDataSourceHolder
import com.norvorio.programenginesdk.data.repository.Result2
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.review.ReviewPromptScenario
import com.quanebex.userapp.shared.review.ReviewService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Rates the finished program-engine task ("taskId"), then asks for an app review. */
class RateScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val taskRemoteDataSourceHolder: TaskRemoteDataSourceHolder,
    private val reviewService: ReviewService,
) : BaseViewModel<RateScreenViewModel.UiEvent>(null) {

    /**
     * Read once at construction. If the argument is missing this throws, so the view model cannot
     * be built without a task id.
     */
    private val taskId: Int = savedStateHandle.get<Int>("taskId")
        ?: throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")

    // A rating of 0 means none is chosen yet; difficulty runs from 0 (too easy) to 1 (too hard).
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun setRating(rating: Int) = mutableState.update { it.copy(rating = rating, showRatingError = false) }

    fun setDifficulty(difficulty: Double) = mutableState.update { it.copy(difficulty = difficulty) }

    fun save() {
        // This snapshot is what gets sent, so changes the user makes during the request do not
        // alter it.
        val current = mutableState.value
        if (current.rating <= 0) {
            mutableState.update { it.copy(showRatingError = true) }
            return
        }
        launch {
            // Clears any earlier error before the retry.
            mutableState.update { it.copy(isLoading = true, showError = false) }
            val result = taskRemoteDataSourceHolder.taskRemoteDataSource.rateTask(taskId, current.rating, current.difficulty)
            // Any result other than Success shows the generic error and keeps the screen open, so
            // the user can save again.
            mutableState.update { it.copy(isLoading = false, showError = result !is Result2.Success) }
            if (result is Result2.Success) {
                reviewService.tryShowReview(ReviewPromptScenario.WorkoutCompleted)
                coordinate(UiEvent.Saved)
            }
        }
    }

    data class State(
        val rating: Int = 0,
        val difficulty: Double = 0.5,
        val showRatingError: Boolean = false,
        val showError: Boolean = false,
        val isLoading: Boolean = false,
    )

    sealed class UiEvent : BaseViewModel.UiState {
        object Saved : UiEvent()
    }
}
