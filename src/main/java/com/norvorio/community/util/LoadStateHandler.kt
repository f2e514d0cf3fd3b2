/*
 * Turns a paged list's combined load states into extra items in a lazy list or grid, and into
 * calls to the caller's callbacks. The refresh state is checked first and the append state second,
 * so a refresh loading item is added before an append one. Errors from either state go to onError,
 * and refresh progress goes to onLoading.
 */
package com.norvorio.community.util

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.norvorio.community.uicomponents.LoadingItem
import com.norvorio.community.uicomponents.LoadingView

/**
 * Handles the load states of a paged list inside a LazyListScope,
 * as in LazyColumn
 */
internal fun handleLoadStates(
    loadStates: CombinedLoadStates,
    onError: ((Throwable) -> Unit)?,
    listScope: LazyListScope,
    onLoading: ((Boolean) -> Unit)?,
    showLoading: Boolean,
    loadingHeight: Int,
) {
    when (val refreshStates = loadStates.refresh) {
        is LoadState.Error -> {
            onError?.invoke(refreshStates.error)
        }
        is LoadState.Loading -> {
            // onLoading(true) runs inside the item's content, so it fires only when that item is
            // composed; the false call below runs while the scope is being built.
            listScope.item {
                onLoading?.invoke(true)
                if (showLoading) {
                    LoadingView(loadingHeight)
                }
            }
        }
        is LoadState.NotLoading -> {
            onLoading?.invoke(false)
        }
    }

    // While appending, a LoadingItem is added instead of the full LoadingView used for refresh; a
    // finished append adds nothing.
    when (val appendState = loadStates.append) {
        is LoadState.Error -> {
            onError?.invoke(appendState.error)
        }
        is LoadState.Loading -> {
            listScope.item {
                LoadingItem()
            }
        }
        is LoadState.NotLoading -> {
        }
    }
}

/**
 * Handles the load states of a paged list inside a LazyGridScope,
 * as in LazyVerticalGrid
 */
internal fun handleLoadStates(
    loadStates: CombinedLoadStates,
    onError: ((Throwable) -> Unit)?,
    gridScope: LazyGridScope,
    onLoading: ((Boolean) -> Unit)?,
) {
    when (val refreshStates = loadStates.refresh) {
        is LoadState.Error -> {
            onError?.invoke(refreshStates.error)
        }
        is LoadState.Loading -> {
            // Unlike the list version, the grid always shows the loading view, at a fixed height
            // of 250.
            gridScope.item {
                onLoading?.invoke(true)
                LoadingView(250)
            }
        }
        is LoadState.NotLoading -> {
            onLoading?.invoke(false)
        }
    }

    when (val appendState = loadStates.append) {
        is LoadState.Error -> {
            onError?.invoke(appendState.error)
        }
        is LoadState.Loading -> {
            gridScope.item {
                LoadingItem()
            }
        }
        is LoadState.NotLoading -> {
        }
    }
}
