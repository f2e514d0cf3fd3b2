/*
 * Loads the first article from the repository and exposes it as a flow that applies the like state
 * held in the base view model's list state. Each repository result updates the loading state, the
 * error or the question, and a reload cancels the running collection before starting a new one.
 */
package com.norvorio.community.article

import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.QuestionRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.theme2.Question

class ArticleWidgetViewModel(
  private val repository: QuestionRepository
) : BaseViewModel() {

  /**
   * Holds the running collection so that a reload can cancel it first.
   */
  private var fetchJob: Job? = null
  private val questionState = MutableStateFlow<Question?>(null)

  // Applies the latest like state of the matching article to the loaded question.
  val question = lazy {
    questionState
      .combine(listState.states) { target, ls ->
        if (target == null) return@combine null
        // If an entry with id 5 has enabled true and index 12, question 5 shows as liked with 12
        // likes; with no match, the question keeps its own values.
        val itemState = ls.find { it.id == target.id }
        val isLiked = itemState?.enabled ?: target.isLiked
        val likedCount = itemState?.index ?: target.likedCount
        target.copy(
          isLiked = isLiked,
          likedCount = likedCount,
        )
      }
  }

  init {
    fetchJob?.cancel()
    fetchJob = viewModelScope.launch {
      val flow = repository.getFirstArticle()
      flow.collect {
        when (it) {
          is Result2.Failure -> errorState.postValue(it.cause)
          is Result2.Loading -> loadingState.value = it.isLoading
          is Result2.Success -> questionState.value = it.data.questions.firstOrNull()
        }
      }
    }
  }

  /**
   * Repeats the load from init and replaces the question when the load succeeds.
   */
  override fun onLoadingChanged() {
    fetchJob?.cancel()
    fetchJob = viewModelScope.launch {
      val flow = repository.getFirstArticle()
      flow.collect {
        when (it) {
          is Result2.Failure -> errorState.postValue(it.cause)
          is Result2.Loading -> loadingState.value = it.isLoading
          is Result2.Success -> questionState.value = it.data.questions.firstOrNull()
        }
      }
    }
  }
}
