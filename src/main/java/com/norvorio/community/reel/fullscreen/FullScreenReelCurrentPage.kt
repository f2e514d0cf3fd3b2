/*
 * Supplies the pager's current page, read live from PagerState on every call.
 */
package com.norvorio.community.reel.fullscreen

import androidx.compose.foundation.pager.PagerState

private class FullScreenReelCurrentPage(
    private val pagerState: PagerState
) : () -> Int {

    override fun invoke() = pagerState.currentPage
}
