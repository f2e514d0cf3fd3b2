/*
 * Dispatches an Icon tap for the full-screen reel pager. SHARE sends an ACTION_SEND plain-text
 * intent carrying whatever shareTextState holds at the moment of the tap. LIKE and COMMENT look
 * the reel up through pagingItems and pagerState and do nothing when that lookup yields null. LIKE
 * reports the negation of the reel's isLiked. COMMENT forwards the reel's parent id as an Int only
 * when both parent and id are non-null.
 */
package com.norvorio.community.reel.fullscreen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import app.theme2.Reel

private class ReelActionHandler(
    private val context: Context,
    private val pagingItems: LazyPagingItems<Reel>,
    private val pagerState: PagerState,
    private val likedState: MutableState<Boolean>,
    private val shareTextState: MutableState<String>,
    private val onLikeChanged: (Boolean, Reel) -> Unit,
    private val onCommentClicked: (Int) -> Unit
) : (Icon) -> Unit {

    override fun invoke(icon: Icon) {
        when (icon) {
            Icon.CLOSED_CAPTIONS -> likedState.value = !likedState.value
            Icon.SHARE -> {
                // Wrapping the intent in a chooser with a null title makes the system show its app
                // picker with the default title.
                context.startActivity(
                    Intent.createChooser(
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareTextState.value)
                            type = "text/plain"
                        },
                        null
                    )
                )
            }
            Icon.LIKE -> pagingItems.c(pagerState.j())?.let { reel ->
                onLikeChanged(!reel.isLiked, reel)
            }
            Icon.COMMENT -> pagingItems.c(pagerState.j())?.parent?.id?.let { parentId ->
                onCommentClicked(parentId.toInt())
            }
        }
    }
}
