/*
 * Shows a fixed, non-scrolling grid of reel cards built from paged data in a ReelViewModel, and
 * sends like and unlike actions to a LikeViewModel. The ReelViewModel gets its cursor and page
 * size on every composition, and its reelsFlow is then collected as lazy paging items. Reloads
 * come from two places: a refresh flag held by the caller, which calls refreshAllData, and the
 * model's reloadRequested flow, which invalidates the paging source factory. While the paging
 * refresh is loading, a LoadingView sized to the grid's measured height sits in the same Box as
 * the grid.
 */
package com.norvorio.community.reel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.norvorio.community.question.LikeViewModel
import com.norvorio.community.uicomponents.LoadingView

@Composable
fun ReelGrid(
    modifier: Modifier = Modifier,
    cursor: Int? = null,
    onAction: ((String) -> Unit) = {},
    visible: Boolean = true,
    isExpanded: Boolean = false,
    pageSize: Int = 4,
    columns: Int = 2,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    refresh: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry?,
    onItemClick: ((String) -> Unit)? = null,
) {
    // When a back stack entry is given, the view model is scoped to that navigation destination.
    // Otherwise the nearest LocalViewModelStoreOwner is used, and checkNotNull throws
    // IllegalStateException if none is provided.
    val viewModel: ReelViewModel = if (backStackEntry != null) {
        hiltViewModel(viewModelStoreOwner = backStackEntry)
    } else {
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)
    }
    // These assignments and fetch calls run on every recomposition, before reelsFlow is read
    // below.
    viewModel.cursor = cursor
    viewModel.fetchReels()
    viewModel.pageSize = pageSize
    viewModel.fetchReels()
    // If reelsFlow is null, items is null and the grid draws no cells.
    val items = viewModel.reelsFlow?.collectAsLazyPagingItems()
    // This model is always scoped to the local owner, even when backStackEntry is given.
    val likeViewModel: LikeViewModel = hiltViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // The flag is set back to false before refreshing, so the next recomposition does not refresh
    // again. Each true value written by the caller causes one refreshAllData call.
    refresh?.let {
        if (refresh.value == true) {
            it.value = false
            viewModel.refreshAllData()
        }
    }

    val loading = viewModel.reloadRequested.collectAsState()

    // The effect restarts only when the value changes. Setting it back to false first is what lets
    // a later true start the effect again.
    LaunchedEffect(loading.value) {
        if (loading.value) {
            viewModel.reloadRequested.value = false
            viewModel.pagingSourceFactory?.invalidate()
        }
    }

    val showContent = remember {
        mutableStateOf(false)
    }

    // This is worked out on each composition. With visible false and itemCount 3 the grid stays
    // shown. With visible false and items null or empty it is hidden.
    showContent.value = visible || (items != null && items.itemCount > 0)

    // This holds the grid's last measured height in pixels, written by onSizeChanged and passed to
    // LoadingView.
    val scrollState = remember {
        mutableIntStateOf(0)
    }

    if (showContent.value) {
        Box(
            modifier = modifier.fillMaxSize()
        ) {
            // LoadingView is placed first in the Box, so the grid is drawn on top of it.
            if (items?.loadState?.refresh is LoadState.Loading) {
                LoadingView(scrollState.intValue)
            }
            // User scrolling is turned off, so the grid stays a fixed block.
            LazyVerticalGrid(columns = GridCells.Fixed(columns),
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { size: IntSize ->
                        scrollState.intValue = size.height
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false,
                content = {
                    items?.let { prayerList ->
                        items(
                            count = prayerList.itemCount,
                            key = prayerList.itemKey { it.id },
                            contentType = prayerList.itemContentType { "contentType" }
                        ) { index ->
                            // Only the first four reels are shown.
                            if (index < 4) {
                                // Reading LazyPagingItems by index tells paging which item was
                                // accessed. It returns null for placeholders, which are skipped
                                // here. Cells at index 4 and above are still created but draw
                                // nothing.
                                val item = prayerList[index]
                                item?.let {
                                    ReelCard(
                                        Modifier.heightIn(max = 320.dp),
                                        it,
                                        isExpanded,
                                        onPillarClick = onItemClick,
                                        onLikeChange = {
                                            if (it) {
                                                // The content type and source are fixed strings.
                                                // Tags are joined with the default ", " separator,
                                                // so labels "a" and "b" become "a, b". A missing
                                                // pillar is sent as an empty name.
                                                likeViewModel.likePost(
                                                    item.id,
                                                    "Article",
                                                    item.pillar?.name ?: "",
                                                    null,
                                                    item.tags.joinToString { tag -> tag.label },
                                                    "Question Details",
                                                    null,
                                                    item.likedCount
                                                )
                                            } else {
                                                // Unliking sends only the id and the current liked
                                                // count.
                                                likeViewModel.unlikePost(
                                                    item.id,
                                                    item.likedCount
                                                )
                                            }
                                        },
                                        onOpenReel = onAction
                                    )
                                }
                            }
                        }
                    }
                })

        }
    }
}
