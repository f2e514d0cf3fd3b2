/*
 * Loads one page of questions for a fixed pillar and routes the repository's single result into
 * the inherited error, loading or questions state, after recording the requested page and category
 * on the instance.
 */
package com.norvorio.community.browse

import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.BrowseQuestionRepository
import com.norvorio.community.data.repository.Result2
import kotlinx.coroutines.launch

class BrowseQuestionsNutritionViewModel(
    private val repository: BrowseQuestionRepository,
) : BrowseQuestionsEmbeddedBaseViewModel() {

    override fun loadQuestions(source: BrowseCategory, page: Int) {
        this.page = page
        this.source = source
        // Cancelling the earlier request first keeps a slower, older page from overwriting the
        // results of the newer one.
        questionsJob?.cancel()
        questionsJob = viewModelScope.launch {
            repository.getQuestionsByPillar("2", 1, page).let { result ->
                when (result) {
                    is Result2.Failure -> {
                        errorState.value = result.cause
                    }
                    is Result2.Loading -> {
                        loadingState.postValue(result.isLoading)
                    }
                    is Result2.Success -> {
                        questionsFlow.value = result.data.questions
                    }
                }
            }
        }
    }
}
