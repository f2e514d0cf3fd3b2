/*
 * Loads featured questions from the repository and routes the result: failures go to errorState,
 * loading updates go to loadingState, and successful data replaces questionsFlow.
 */
package com.norvorio.community.browse

import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.FeaturedQuestionRepository
import com.norvorio.community.data.repository.Result2
import kotlinx.coroutines.launch

class BrowseQuestionsFeaturedViewModel(
    private val repository: FeaturedQuestionRepository
) : BrowseQuestionsEmbeddedBaseViewModel() {
    override fun loadQuestions(source: BrowseCategory, page: Int) {
        this.source = source
        this.page = page

        // Cancelling the earlier job stops a slower, older request from overwriting the list after
        // a newer load has started.
        questionsJob?.cancel()
        questionsJob = viewModelScope.launch {
            when (val result = repository.getFeaturedQuestion(
                page = 1,
                pageSize = page
            )) {
                is Result2.Failure -> {
                    errorState.postValue(result.cause)
                }
                is Result2.Loading -> {
                    loadingState.setValue(result.isLoading)
                }
                is Result2.Success -> {
                    questionsFlow.value = result.data.questions
                }
            }
        }
    }
}
