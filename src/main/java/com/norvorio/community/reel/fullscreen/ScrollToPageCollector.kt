package com.norvorio.community.reel.fullscreen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToPageCollector(
    private val pagerState: PagerState
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Skips scrolling while pageCount is zero, so emitted page targets are dropped until then.
        if (pagerState.pageCount != 0) {
            pagerState.scrollToPage(value)
        }
    }
}
