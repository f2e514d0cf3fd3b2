/*
 * Exposes a paged stream of featured questions for screens to collect. Pager builds its sources
 * through an invalidatable wrapper, and onLoadingChanged invalidates them so paging restarts from
 * a fresh source.
 */
package com.norvorio.community.browse

import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.norvorio.community.data.repository.BrowseQuestionPagingSource
import com.norvorio.community.data.repository.ITEM_PER_PAGE
import com.norvorio.community.entrypoint.BrowseQuestionType
import com.norvorio.community.viewmodel.BaseViewModel

internal class BrowseFeaturedQuestionsViewModel(
    private val pagingSourceFactory: BrowseQuestionPagingSource.QuestionPagingSourceFactory
) : BaseViewModel() {
    /**
     * Wrapping the factory lets invalidate() mark every source it has handed out as invalid, so
     * Pager asks this lambda for a new Featured source.
     */
    private val pagingSources = InvalidatingPagingSourceFactory {
        pagingSourceFactory.create(
            tag = "Featured",
            type = BrowseQuestionType.Featured
        )
    }

    // The cached flow is stored here for screens to collect; it lives in
    // viewModelScope.
    val featuredQuestions = Pager(
        config = PagingConfig(pageSize = ITEM_PER_PAGE, enablePlaceholders = false),
        pagingSourceFactory = pagingSources
    ).flow.cachedIn(viewModelScope)

    override fun onLoadingChanged() {
        pagingSources.invalidate()
    }
}
