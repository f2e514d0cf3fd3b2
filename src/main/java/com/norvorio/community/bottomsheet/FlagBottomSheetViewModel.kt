package com.norvorio.community.bottomsheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.FlagsRepository
import com.norvorio.community.data.repository.Result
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
        // A new tap cancels any flag request still running, so only the latest request updates
        // progress, errors and the response.
        flagJob?.cancel()
        flagJob = viewModelScope.launch {
            // Without a selected reason there is nothing to flag; the selection is reset either way
            selectedReason?.let { flagReason ->
                flagRepository.flagPost(flagReason).onEach { result ->
                    when (result) {
                        is Result.Failure -> {
                            // Failures are handed to the observers of errors rather than thrown,
                            // so the job still reaches resetSelection.
                            mutableErrors.j(result.cause)
                        }
                        is Result.Loading -> {
                            showProgressBar.value = result.isLoading
                        }
                        is Result.Success -> {
                            flagResponse.j(result.data)
                        }
                    }
                }.collect()
            }
            // Runs after collect returns or when no reason was set. It does not run if the job is
            // cancelled while collecting.
            resetSelection()
        }
    }

    fun resetSelection() {
        selectedReason = null
        reasonSelected.j(false)
    }

    /**
     * Selecting a reason is what opens the sheet, through reasonSelectedState.
     */
    fun selectReason(reason: Int) {
        selectedReason = reason
        reasonSelected.j(true)
    }
}
