/*
 * Exposes expert coaches as a paged flow of Member, ten per page without placeholders, cached in
 * viewModelScope so collectors share the pages already loaded. Each call to onLoadingChanged
 * invalidates the current source, and the factory then builds a fresh ExpertCoachesPagingSource
 * over the same repository, which reloads the list.
 */
package com.norvorio.community.coach

import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvorio.community.data.repository.ExpertCoachesPagingSource
import com.norvorio.community.data.repository.ExpertCoachesRepository
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import app.theme2.Member

class ExpertCoachesViewModel(
    private val repository: ExpertCoachesRepository
) : BaseViewModel() {

    var initialized = false

    /**
     * A new source must be built after every invalidation, because a paging source cannot be
     * reused once it has been invalidated.
     */
    private val pagingSource = InvalidatingPagingSourceFactory {
        ExpertCoachesPagingSource(repository)
    }

    val expertCoaches: Flow<PagingData<Member>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { pagingSource() }
    ).flow
        .cachedIn(viewModelScope)

    override fun onLoadingChanged() {
        pagingSource.invalidate()
    }
}
