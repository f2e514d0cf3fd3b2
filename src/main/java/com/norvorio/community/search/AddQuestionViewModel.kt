/*
 * Sends a new question through PostsRepository and exposes the created Question as LiveData. Each
 * repository emission is mapped onto the inherited error and loading states, and success also
 * records a tracking event before publishing the result.
 */
package com.norvorio.community.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.repository.PostsRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme2.Question
import data.model.remote.AddQuestionRequest

class AddQuestionViewModel(private val repository: PostsRepository) : BaseViewModel() {
    private val mutableResult = MutableLiveData<Question>()
    val result: LiveData<Question> = mutableResult

    fun postQuestion(title: String, body: String, categoryId:Int,tags:List<String>,source:String) {
        // The flow is collected in viewModelScope, so collection is cancelled when the ViewModel
        // is cleared.
        postJob = viewModelScope.launch {
            // source is not sent with the request; it is only used as the tracking event's
            // questionCategory.
            repository.addQuestion(AddQuestionRequest(title, body, categoryId, tags = tags)).onEach {
                when (it) {
                    is Result2.Failure -> errorState.setValue(it.cause)
                    is Result2.Loading -> loadingState.postValue(it.isLoading)
                    is Result2.Success -> {
                        trackEvent(
                            TrackingEvent.QuestionAsked(
                                TrackingEvent.QuestionAsked.Properties(
                                    questionCategory = source,
                                    tags = tags.joinToString { tag ->
                                        tag
                                    }
                                )
                            )
                        )
                        // The event is tracked before observers of result are notified of the new
                        // Question.
                        mutableResult.value = it.data
                    }
                }
            }.collect()
        }
    }

    /**
     * Set by postQuestion to the job it launches; a later call replaces it.
     */
    private var postJob: Job? = null
}
