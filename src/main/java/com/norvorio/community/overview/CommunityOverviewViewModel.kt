/*
 * Exposes a UI state for the community overview, built once from the repository's version when the
 * view model is created.
 */
package com.norvorio.community.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvorio.community.data.repository.SdkConfigsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import state.CommunityUiState

@HiltViewModel
class CommunityOverviewViewModel @Inject constructor(repository: SdkConfigsRepository) : ViewModel() {
    /**
     * Nothing in this class posts a later value, so observers only ever see the state built at
     * construction.
     */
    val handle: LiveData<CommunityUiState> = MutableLiveData(CommunityUiState.of(repository.version))
}
