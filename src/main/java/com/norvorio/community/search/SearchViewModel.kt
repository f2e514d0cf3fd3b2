/*
 * Runs question searches and exposes the hits as LiveData. Failures and loading flags go to state
 * inherited from BaseViewModel. Each new query cancels the previous search's coroutine, so only
 * the latest query's flow keeps emitting.
 */
package com.norvorio.community.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.QuestionRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme2.Question

class SearchViewModel(
    private val repository: QuestionRepository,
) : BaseViewModel() {

    var searchJob: Job? = null

    private val _searchResults = MutableLiveData<List<Question>>()
    val searchResults: LiveData<List<Question>> = _searchResults

    fun searchQuestion(query: String) {
        // Cancelling first stops an older, slower search from posting results over newer ones.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // collect() takes no action and only drives the flow, so that the onEach handling runs
            // for each emitted result.
            repository.searchQuestion(query)
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> errorState.postValue(result.cause)
                        is Result2.Loading -> loadingState.value = result.isLoading
                        is Result2.Success -> _searchResults.postValue(result.data.questions)
                    }
                }
                .collect()
        }
    }
}
