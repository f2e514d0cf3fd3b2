/*
 * Holds the flag reason chosen for a post, submits it through FlagsRepository and exposes LiveData
 * that the bottom sheet observes. selectReason stores a reason and marks the sheet visible.
 * flagPost sends the reason and routes loading, error and success results into the base class
 * states and flagResponse. It then calls resetSelection, so flagPost must follow selectReason or
 * it only resets.
 */
package com.norvorio.community.bottomsheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.FlagsRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
internal class FlagBottomSheetViewModel @Inject constructor(
    internal val flagRepository: FlagsRepository
) : BaseViewModel() {
    private val reasonSelected = MutableLiveData(false)
    val reasonSelectedState: MutableLiveData<Boolean> = reasonSelected

    internal var selectedReason: Int? = null
    internal var flagJob: Job? = null
    internal val flagResponse = MutableLiveData(false)
    val flagResponseState: MutableLiveData<Boolean> = flagResponse

    fun flagPost() {
        // Only one flag request runs at a time: a new tap cancels the previous collection before
        // launching another.
        flagJob?.cancel()
        flagJob = viewModelScope.launch {
            // Without a selected reason there is nothing to flag; the selection is reset either way
            selectedReason?.let { flagReason ->
                flagRepository.flagPost(flagReason).onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            errorState.postValue(result.cause)
                        }
                        is Result2.Loading -> {
                            // Set directly instead of posted, because viewModelScope runs on the
                            // main thread, where setValue is allowed.
                            loadingState.value = result.isLoading
                        }
                        is Result2.Success -> {
                            // A Success carrying true opens the confirmation dialog in
                            // FlagBottomSheet.
                            flagResponse.postValue(result.data)
                        }
                    }
                }.collect()
            }
            // Runs only after collect() returns, so the sheet stays open while the request is in
            // flight. For example, selectReason(2) followed by flagPost emits Loading and then
            // Success(true), and only after that is the sheet hidden.
            resetSelection()
        }
    }

    fun resetSelection() {
        selectedReason = null
        reasonSelected.postValue(false)
    }

    fun selectReason(reason: Int) {
        selectedReason = reason
        reasonSelected.postValue(true)
    }
}
