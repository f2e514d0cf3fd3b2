/*
 * Exposes the edit plan's card list to the UI by turning the results in the repository's
 * editPlanState into LiveData updates. On creation it starts a fetch. It then launches a
 * viewModelScope coroutine that maps Loading to loading, Success data to editPlan and Failure to
 * error for as long as the view model lives.
 */
package com.norvorio.programenginesdk.editplan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.data.repository.EditPlanRepository
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.workout2.CardItem

class EditPlanViewModel internal constructor(
    private val repository: EditPlanRepository
) : BaseViewModel() {

    private var editPlanJob: Job? = null

    private val _editPlan = MutableLiveData<List<CardItem>?>()
    val editPlan: MutableLiveData<List<CardItem>?> get() = _editPlan

    private val _status = MutableLiveData<Any?>(null)

    init {
        getEditPlan()

        viewModelScope.launch {
            repository.editPlanState
                .onEach {
                    when (it) {
                        is Result2.Loading -> {
                            loading.postValue(it.isLoading)
                        }

                        is Result2.Success -> {

                            _editPlan.value = it.data
                        }

                        is Result2.Failure -> {
                            error.value = it.exception
                        }
                    }
                }.collect()
        }
    }

    private fun getEditPlan() {
        // Cancelling any earlier fetch keeps one in flight at a time. The fetch flow is collected
        // only for its effects, so its emitted values are dropped here.
        editPlanJob?.cancel()
        editPlanJob = viewModelScope.launch {
            repository.getEditPlan(false)
                .collect()
        }
    }
}
