package com.norvorio.community.reel.fullscreen

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs

private class ReelShouldPlay(
    private val pagerState: PagerState,
    private val page: Int
) : () -> Boolean {

    /**
     * The 0.5 offset threshold decides whether the settled page or the scroll target counts. An
     * offset of exactly 0.5 matches neither branch.
     */
    override fun invoke(): Boolean =
        // This is the element the user is looking at
        (abs(pagerState.currentPageOffsetFraction) < 0.5 && pagerState.currentPage == page)
            // When user is scrolling it should be based off where the page is heading
            || (abs(pagerState.currentPageOffsetFraction) > 0.5 && pagerState.targetPage == page)
}
