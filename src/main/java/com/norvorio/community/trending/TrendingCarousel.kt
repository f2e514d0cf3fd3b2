/*
 * Renders a titled horizontal carousel of paged trending items from a Hilt-provided
 * TrendingViewModel, passing clicks, tag taps, load-state changes and errors to caller callbacks.
 * A caller can set refreshRequested to true, and the next composition clears it and asks the model
 * to refresh. The paging items fill a LazyRow, and handleLoadStates adds load-state handling
 * inside the same row. A separate effect watches scrolling and reports a scroll tracking event,
 * but only while the model's pendingRefresh flag is unset.
 */
package com.norvorio.community.trending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.content.ContentWithAuthor
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.uicomponents.SectionHeader
import com.norvorio.community.util.handleLoadStates
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import palette.DefaultTitleColor
import androidx.compose.ui.graphics.Color
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

@Composable
fun TrendingCarousel(
    modifier: Modifier = Modifier,
    onSeeAllClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onItemVisible: (Int) -> Unit = {},
    onTagClick: (String) -> Unit = {},
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    refreshRequested: MutableState<Boolean>? = null
) {
    val model = hiltViewModel<TrendingViewModel>()
    // The item count grows as pages load, and each change recomposes the row.
    val lazyPagingItems = model.questionsFlow.collectAsLazyPagingItems()
    val listState = rememberLazyListState()
    
    // Consume a pending refresh request during composition
    if (refreshRequested?.value == true) {
        // The flag is cleared before refreshing, so the recomposition that this state write
        // triggers reads false and does not refresh a second time.
        refreshRequested.value = false
        model.refreshAllData()
    }
    
    Column(modifier = modifier) {
        SectionHeader(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = sdkString(LocalSdkStrings, LocalizationKey.TrendingQuestions),
            onClick = onSeeAllClick
        )

        LazyRow(
            modifier = Modifier.padding(top = 8.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys come from item.id so item state stays with its item across page loads. LazyRow
            // needs these keys to be unique. Every item shares one content type.
            items(
                count = lazyPagingItems.itemCount,
                key = lazyPagingItems.itemKey { item -> item.id },
                contentType = lazyPagingItems.itemContentType { "contentType" }
            ) { index ->
                val question = lazyPagingItems[index]
                // Paging returns null for placeholders that are not loaded yet, and nothing is
                // drawn for those slots.
                question?.let { item ->
                    val textColor = item.textColor?.let { Color(it.value.toULong()) } ?: DefaultTitleColor
                    ContentWithAuthor(
                        modifier = Modifier.width(230.dp),
                        questionId = item.title,
                        textColor = textColor,
                        pillar = item.pillar,
                        categoryId = item.id,
                        imageUrl = item.posterUrl,
                        onClick = onItemClick,
                        onAuthorClick = onItemVisible,
                        // Show the first response's author when there is one
                        author = if (item.responses.isNotEmpty()) {
                            item.responses.first().member
                        } else {
                            item.member
                        },
                        categories = item.tags,
                        onLinkClick = onTagClick,
                        onError = onError
                    )
                }
            }

            // The row's own LazyListScope is passed so that load-state content is added to the
            // same row after the items.
            handleLoadStates(
                lazyPagingItems.loadState,
                onError,
                this,
                onLoadingChanged,
                true,
                250
            )
        }
    }
    
    // Track carousel scrolls on first visible index change
    LaunchedEffect(listState) {
        // This emits only when the first visible index moves from 0 to above 0. For example, 0→1
        // emits, 1→4 does not, and 4→0→2 emits again. The effect is keyed on listState, so it
        // keeps running across recompositions.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { it > 0 }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                // The flag is set before tracking, so later emissions send nothing until the model
                // clears it. quantityAvailable is the item count at the moment of the scroll.
                if (!model.pendingRefresh) {
                    model.pendingRefresh = true
                    model.trackEvent(
                        TrackingEvent.CarouselScrolled(
                            TrackingEvent.CarouselScrolled.Properties(
                                carouselName = "Trending Questions",
                                quantityAvailable = lazyPagingItems.itemCount
                            )
                        )
                    )
                }
            }
    }
}
