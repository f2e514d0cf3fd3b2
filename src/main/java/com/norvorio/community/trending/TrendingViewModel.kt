/*
 * Serves trending questions as a paged flow and reloads it on demand. The Pager gets each paging
 * source from an invalidating factory backed by the repository, and invalidating that factory
 * makes the pager build a new source and load again.
 */
package com.norvorio.community.trending

import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.norvorio.community.data.repository.TrendingQuestionPagingSource
import com.norvorio.community.data.repository.TrendingQuestionRepository
import com.norvorio.community.viewmodel.BaseViewModel
import app.theme2.Question

class TrendingViewModel(
    private val repository: TrendingQuestionRepository
) : BaseViewModel() {
    var pendingRefresh = false

    private val pagingSourceFactory: InvalidatingPagingSourceFactory<Int, Question> =
        InvalidatingPagingSourceFactory {
            TrendingQuestionPagingSource(repository)
        }
    /**
     * Pages hold five questions each, and cachedIn keeps the loaded pages for as long as the view
     * model's scope lives.
     */
    val questionsFlow = Pager(
        config = PagingConfig(pageSize = 5),
        pagingSourceFactory = { pagingSourceFactory.invoke() }
    ).flow.cachedIn(viewModelScope)

    // Drops the current paging source so the list is loaded again.
    override fun onLoadingChanged() {
        pagingSourceFactory.invalidate()
    }
}
