/*
 * Shows a horizontal, paged row of expert coaches from a view model and draws each coach with one
 * of three card styles chosen by cardType. A click logs an ExpertCoachOpened event tagged with the
 * style, then passes the card's Int value on to onClick. A caller can set refreshRequested to make
 * the view model reload its data. A background effect logs one CarouselScrolled event the first
 * time the row is scrolled past its first item.
 */
package com.norvorio.community.coach

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.util.handleLoadStates
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@Composable
fun ExpertCoachesCarousel(
    modifier: Modifier = Modifier,
    onClick: ((Int) -> Unit)? = null,
    showLoadStates: Boolean = true,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable?) -> Unit)? = null,
    refreshRequested: MutableState<Boolean>? = null,
    cardType: CoachCardStyle = CoachCardStyle.LargeCards.INSTANCE,
) {
    // The view model is scoped by Hilt, so its flags and data outlive recompositions of this
    // composable.
    val viewModel: ExpertCoachesViewModel = hiltViewModel()
    val items = viewModel.expertCoaches.collectAsLazyPagingItems()
    val state = rememberLazyListState()


    // The flag is cleared before the refresh so one request triggers one reload, not one per
    // recomposition.
    if (refreshRequested?.value == true) {
        refreshRequested.value = false
        viewModel.refreshAllData()
    }

    // Holds 0 until the row is first measured; after that it tracks the row's height in pixels and
    // is passed to handleLoadStates.
    var containerHeight by remember { mutableIntStateOf(0) }

    Column(modifier) {
        LazyRow(
            modifier.onSizeChanged { containerHeight = it.height },
            state,
            PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys come from each coach's id, and every item shares one content type. A null
            // entry, such as a placeholder that is not loaded yet, draws nothing.
            items(items.itemCount, items.itemKey {it.id }, items.itemContentType { "contentType" }) { index ->
                items[index]?.let { item ->
                    if (cardType == CoachCardStyle.LargeCards.INSTANCE) {
                        // A cardType equal to none of the three style instances draws nothing for
                        // the item. A coach with no pillar is logged with an empty speciality.
                        coachCardLarge(Modifier.width(200.dp), false, member = item, onMemberClick = {
                            viewModel.trackEvent(
                                TrackingEvent.ExpertCoachOpened(
                                    TrackingEvent.ExpertCoachOpened.Properties(
                                        coachName = item.name,
                                        reelsCount = item.reelsCount,
                                        coachSpeciality = item.pillar?.name ?: "",
                                        displayFormat = "Card"
                                    )
                                )
                            )
                            onClick?.invoke(it)
                        })

                    } else if (cardType == CoachCardStyle.CircleCards.INSTANCE) {
                        CoachCircleSmall(Modifier.width(120.dp), member = item) {
                            viewModel.trackEvent(
                                TrackingEvent.ExpertCoachOpened(
                                    TrackingEvent.ExpertCoachOpened.Properties(
                                        coachName = item.name,
                                        reelsCount = item.reelsCount,
                                        coachSpeciality = item.pillar?.name ?: "",
                                        displayFormat = "Circle"
                                    )
                                )
                            )
                            // The tracking call runs before the caller's onClick, so the event is
                            // logged even when onClick is null.
                            onClick?.invoke(it)
                        }

                    } else if (cardType == CoachCardStyle.BubbleCards.INSTANCE) {
                        CoachBubbleCard(member = item) {
                            viewModel.trackEvent(
                                TrackingEvent.ExpertCoachOpened(
                                    TrackingEvent.ExpertCoachOpened.Properties(
                                        coachName = item.name,
                                        reelsCount = item.reelsCount,
                                        coachSpeciality = item.pillar?.name ?: "",
                                        displayFormat = "Bubble"
                                    )
                                )
                            )
                            onClick?.invoke(it)
                        }
                    }
                }
            }

            // The row's scope is passed in, along with the load state, callbacks, visibility flag
            // and measured height.
            handleLoadStates(items.loadState, onError, this, onLoadingChanged, showLoadStates, containerHeight)
        }
    }

    LaunchedEffect(state) {
        // For first-visible indices 0, 2, 0, 3, this gives false, true, false, true, and only the
        // two true values reach collect.
        snapshotFlow { state.firstVisibleItemIndex }.map { it > 0 }.distinctUntilChanged().filter { it }.collect {
            // Because initialized lives in the view model, the event is sent once per view model,
            // however often collect runs. The item count sent is the number loaded at that moment.
            if (!viewModel.initialized) {
                viewModel.initialized = true
                viewModel.trackEvent(
                    TrackingEvent.CarouselScrolled(
                        TrackingEvent.CarouselScrolled.Properties(
                            "Expert Coaches",
                            items.itemCount
                        )
                    )
                )
            }
        }
    }
}
