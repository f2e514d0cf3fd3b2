/*
 * Handles a like tap for the reel at a fixed index: peek reads the item without triggering a page
 * load, does nothing when it is null, and sends the negation of isLiked with the reel.
 */
package com.norvorio.community.reel.fullscreen

import androidx.paging.compose.LazyPagingItems
import app.theme2.Reel

private class PagingLikeToggle(
    private val pagingItems: LazyPagingItems<Reel>,
    private val index: Int,
    private val onLikeChanged: (Boolean, Reel) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(liked: Boolean) {
        pagingItems.peek(index)?.let { reel ->
            onLikeChanged(!reel.isLiked, reel)
        }
    }
}
