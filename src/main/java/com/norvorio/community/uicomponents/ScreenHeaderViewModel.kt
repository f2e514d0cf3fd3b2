/*
 * Loads the signed-in member for the screen header by collecting the repository's getMe flow in
 * viewModelScope. Successful data is published through LiveData, while failures and loading flags
 * go to state inherited from BaseViewModel.
 */
package com.norvorio.community.uicomponents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.repository.MemberRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme2.Member

@HiltViewModel
internal class ScreenHeaderViewModel @Inject constructor(
    private val repository: MemberRepository
) : BaseViewModel() {

    private val _me = MutableLiveData<Member>()
    val me: LiveData<Member> = _me
    /**
     * Holds the running collection, so a repeated getMe call replaces it instead of leaving two
     * collectors active.
     */
    private var meJob: Job? = null

    fun getMe() {
        meJob?.cancel()
        meJob = viewModelScope.launch {
            // Collection continues until the flow completes or the job is cancelled, and each
            // Success overwrites the previous member.
            repository.getMe().onEach { result ->
                when (result) {
                    is Result2.Failure -> errorState.value = result.cause
                    is Result2.Loading -> loadingState.value = result.isLoading
                    is Result2.Success -> _me.value = result.data
                }
            }.collect()
        }
    }
}
