/*
 * Shows a horizontally scrolling row of reel cards loaded page by page from a ReelViewModel, and
 * sends like and unlike taps to a LikeViewModel. Each time the function recomposes, it pushes the
 * cursor into the view model, calls fetchReels, and collects reelsFlow as lazy paging items. Both
 * an outside refresh flag and the view model's reloadRequested flag lead to a reload. Card width
 * comes from screen width and density, so a fractional number of cards is visible at once.
 */
package com.norvorio.community.reel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.norvorio.community.question.LikeViewModel
import com.norvorio.community.util.handleLoadStates
import com.norvorio.community.data.model.local.TrackingEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

@Composable
fun ReelCarousel(
    modifier: Modifier = Modifier,
    cursor: Int? = null,
    onReelClick: (String) -> Unit = {},
    showPreview: Boolean = true,
    compact: Boolean = false,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    refreshTrigger: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry?,
    onPillarClick: ((String) -> Unit)? = null
) {
    // Scopes the view model to the given back stack entry when there is one, otherwise to the
    // default owner, so separate destinations can keep separate reel state.
    val viewModel = backStackEntry?.let {
        hiltViewModel<ReelViewModel>(it)
    } ?: hiltViewModel()
    // Runs on every recomposition, not inside an effect, so the cursor is set and fetchReels is
    // called again each time the carousel recomposes.
    viewModel.cursor = cursor
    viewModel.fetchReels()
    // Stays null while reelsFlow is null, in which case the row gets no items and handleLoadStates
    // is not called.
    val reels = viewModel.reelsFlow?.collectAsLazyPagingItems()
    val likeViewModel: LikeViewModel = hiltViewModel()

    // Setting the flag back to false before refreshAllData means one true value causes exactly one
    // refresh, even though this block runs on every recomposition.
    refreshTrigger?.let { trigger ->
        if (trigger.value) {
            trigger.value = false
            viewModel.refreshAllData()
        }
    }
    val reloadRequested by viewModel.reloadRequested.collectAsState()

    // Clearing the flag restarts this effect with false, which does nothing, so each request
    // invalidates the paging source once.
    LaunchedEffect(reloadRequested) {
        if (reloadRequested) {
            viewModel.reloadRequested.value = false
            viewModel.pagingSourceFactory?.invalidate()
        }
    }

    val hasContent = remember {
        mutableStateOf(false)
    }
    // With showPreview false and no loaded items, nothing is composed at all.
    hasContent.value = showPreview || (reels != null && reels.itemCount > 0)

    val listState = rememberLazyListState()
    val isHighDensity = LocalDensity.current.density > 3f
    val visibleItems = if (compact) 1.7f else 3.7f
    val visibleItemsHighDensity = if (compact) 1.7f else 2.5f
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // A 412 dp wide screen at density 2.75 gives 412 / 3.7 = 111.35, which rounds to 111 dp, and
    // at density 3.5 gives 412 / 2.5 = 164.8, which rounds to 165 dp. Density exactly 3 counts as
    // not high.
    val itemWidth = (screenWidth / (if (isHighDensity) visibleItemsHighDensity else visibleItems)).roundToInt()

    // Measured height of the row, handed to the load state handling
    var rowHeight by remember { mutableIntStateOf(0) }

    // Tracks the first scroll past the first item only once
    LaunchedEffect(listState) {
        // The map, distinctUntilChanged and filter chain emits only when the index moves from 0 to
        // above 0. The flag on the view model limits the event to once per view model, using the
        // item count at that moment.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> index > 0 }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                if (!viewModel.scrollTracked) {
                    viewModel.scrollTracked = true
                    viewModel.trackEvent(
                        TrackingEvent.CarouselScrolled(
                            TrackingEvent.CarouselScrolled.Properties(
                                carouselName = "Reels",
                                quantityAvailable = reels?.itemCount ?: 0
                            )
                        )
                    )
                }
            }
    }

    if (hasContent.value) {
        LazyRow(
            modifier = modifier.onSizeChanged { rowHeight = it.height },
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            reels?.let {
                // Items are keyed by reel id, and all of them share one content type.
                items(
                    count = it.itemCount,
                    key = it.itemKey { reel -> reel.id },
                    contentType = reels.itemContentType { "contentType" }
                ) { index ->
                    val reel = reels[index]
                    // Placeholders that have not loaded yet are null and draw nothing.
                    reel?.let {
                        ReelCard(Modifier, reel, compact, itemWidth, onPillarClick, { liked ->
                            if (liked) {
                                // Receives the new liked state. Tags are joined with the default
                                // ", " separator, and a missing pillar is sent as an empty
                                // category.
                                likeViewModel.likePost(
                                    postId = reel.id,
                                    contentId = "Article",
                                    contentCategory = reel.pillar?.name ?: "",
                                    tags = reel.tags.joinToString { tag -> tag.label },
                                    screen = "Question Details",
                                    position = reel.likedCount
                                )
                            } else {
                                likeViewModel.unlikePost(
                                    reel.id,
                                    reel.likedCount
                                )
                            }
                        }, onReelClick)
                    }
                }
                // Called inside the LazyRow scope after the items. rowHeight is 0 until the row
                // has been measured once.
                handleLoadStates(it.loadState, onError, this, onLoadingChanged, showPreview, rowHeight)
            }
        }
    }
}
