/*
 * Builds one paged stream of reels from reelSourceFactory, overlays the like state held in
 * listState onto each reel, and reports viewed reels through reelRepository. fetchReels must run
 * before reelsFlow is collected, and only its first call builds the stream. onLoadingChanged
 * invalidates the current factory so the pager drops its source and loads again with the current
 * category, pageSize and cursor.
 */
package com.norvorio.community.reel

import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.theme2.Reel
import com.norvorio.community.data.repository.ReelPagingSource
import com.norvorio.community.data.repository.ReelRepository
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ReelViewModel(
    private val reelSourceFactory: ReelPagingSource.ReelPagingSourceFactory,
    private val reelRepository: ReelRepository
) : BaseViewModel() {

    /**
     * Null until fetchReels runs, so onLoadingChanged does nothing before then.
     */
    var pagingSourceFactory: InvalidatingPagingSourceFactory<Int, Reel>? = null

    val reloadRequested = MutableStateFlow(false)

    var isActive = false
    // Set once the carousel's first scroll has been tracked.
    var scrollTracked = false
    /**
     * Read each time the factory creates a source, so a change here takes effect only after the
     * next invalidation.
     */
    var cursor : Int ? = null
    var pageSize = 10
    var category: String? = null
    var reelsFlow: Flow<PagingData<Reel>>? = null
    private var markViewedJob: Job? = null
    override fun onLoadingChanged() {
        pagingSourceFactory?.invalidate()
    }

    fun fetchReels() {
        // Later calls keep the first pager, so the page size given to PagingConfig stays fixed.
        if (reelsFlow != null) return

        val factory = InvalidatingPagingSourceFactory {
            reelSourceFactory.create(category, pageSize,cursor)
        }
        pagingSourceFactory = factory

        val pagingDataFlow: Flow<PagingData<Reel>> = Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { factory.invoke() }
        ).flow.cachedIn(viewModelScope)

        // Overlay the locally tracked like state on each paged reel.
        reelsFlow =
            pagingDataFlow.combine(listState.states) { reelsPagingData, likeStateList ->
                reelsPagingData.map { reel ->
                    val likeState = likeStateList.find { it.id == reel.id }
                    // A like state with enabled true and index 5 yields isLiked true and
                    // likedCount 5, while a reel with no matching id keeps its own values.
                    reel.copy(
                        isLiked = likeState?.enabled ?: reel.isLiked,
                        likedCount = likeState?.index ?: reel.likedCount
                    )
                }
            }
    }


    fun markReelViewed(reelId: String) {

        // Each view request runs to its end, so a reel left before its request finishes is still
        // recorded as viewed.
        markViewedJob = viewModelScope.launch {
            reelRepository.viewReel(reelId)
        }
    }
}
