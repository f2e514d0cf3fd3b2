/*
 * Sends a task rating to the repository and turns the Result2 stream it returns into loading,
 * error and saved updates that observers can watch.
 */
package com.norvorio.programenginesdk.ratetask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RateTaskViewModel(
    private val repository: TaskRepository,
) : BaseViewModel() {

    private val isSaved = MutableLiveData<Boolean>()
    val savedState: LiveData<Boolean> = isSaved
    private var saveJob: Job? = null


    fun saveRate(
        rating: Int,
        id: Int,
        difficulty: Double
    ) {
        // The flow is collected in viewModelScope, so collection stops when the ViewModel is
        // cleared, and its Job is kept in saveJob.
        saveJob = viewModelScope.launch {
            repository.rateTask(rating, id, difficulty)
                .onEach { result ->
                    when (result) {
                        is Result2.Loading -> {
                            loading.value = result.isLoading
                        }

                        is Result2.Success -> {
                            // Only Success sets the saved flag, while Loading and Failure go to
                            // the inherited loading and error holders.
                            isSaved.value = true
                        }

                        is Result2.Failure -> {
                            error.value = result.exception
                        }
                    }
                }.collect()
        }
    }
}
