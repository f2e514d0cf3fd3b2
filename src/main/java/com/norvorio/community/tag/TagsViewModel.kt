/*
 * Loads the tag list from the repository and maps each emitted result onto observable state.
 * Success data goes to tags, a failure's cause goes to the inherited errorState, and loading flags
 * go to loadingState.
 */
package com.norvorio.community.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.data.repository.TagsRepository
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme2.TagDto

class TagsViewModel(val repository: TagsRepository): BaseViewModel() {
    val _tags = MutableLiveData<List<TagDto>>()
    val tags: LiveData<List<TagDto>> = _tags
    var job: Job? = null

    fun loadTags() {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared. Each call
        // to loadTags starts another, independent collection.
        viewModelScope.launch {
            repository.getTagList()
            .onEach { response ->
                when (response) {
                    is Result2.Failure -> {
                        errorState.postValue(response.cause)
                    }
                    is Result2.Loading -> {
                        loadingState.value = response.isLoading
                    }
                    is Result2.Success -> {
                        // postValue hands the list to the main thread. If several posts arrive
                        // before it runs, observers receive only the last one.
                        _tags.postValue(response.data)
                    }
                }
            }.collect()
        }
    }
}
