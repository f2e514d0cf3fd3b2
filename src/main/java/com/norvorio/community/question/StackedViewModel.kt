/*
 * Loads unanswered questions for the current page and keeps them as a stack whose first four
 * entries are published as LiveData. Loading starts at construction and repeats whenever the base
 * class reports a loading change; loading and failure results go to the inherited states.
 */
package com.norvorio.community.question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.data.repository.UnansweredQuestionRepository
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.theme2.Question

class StackedViewModel(
    private val repository: UnansweredQuestionRepository,
) : BaseViewModel() {

    internal val stackedQuestions = mutableListOf<Question>()
    internal val mutableQuestions = MutableLiveData<List<Question>>()
    val questions: LiveData<List<Question>> = mutableQuestions

    private var loadJob: Job? = null

    var isCurrentPage = false

    internal var page = 1

    init {
        loadStackedQuestions()
    }

    override fun onLoadingChanged() {
        loadStackedQuestions()
    }

    fun loadStackedQuestions() {
        // Cancelling the previous job first keeps only one collection alive, so an older flow
        // cannot keep prepending after a reload.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            repository.getUnansweredQuestion(page).collect { result ->
                when (result) {
                    is Result2.Loading -> loadingState.value = result.isLoading
                    is Result2.Success -> {
                        val response = result.data
                        // True only when the response says this page is the last, e.g. totalPages
                        // 3 with page 3.
                        isCurrentPage = response.totalPages == page
                        // Newly loaded questions go to the front of the stack
                        stackedQuestions.addAll(0, response.questions.reversed())
                        // With stack [A] and a response of [B, C], the stack becomes [C, B, A];
                        // only the first four entries are published.
                        mutableQuestions.value = stackedQuestions.take(4)
                    }
                    is Result2.Failure -> errorState.value = result.cause
                }
            }
        }
    }
}
