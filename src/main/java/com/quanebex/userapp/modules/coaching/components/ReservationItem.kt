/*
 * Wraps the reservation list in Material pull-to-refresh, where one refresh state drives both the
 * drag gesture and the indicator drawn over the list. Each appointment becomes a Reservation row
 * followed by a divider, and progressIndicatorItem adds the paging footer for the current
 * loadingState.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.auth.presentation.shared.listDivider
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.reservations.progressIndicatorItem
import com.quanebex.userapp.shared.paging.PagingHelper
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The member's reservations at the club [selectedId] names, with the paging footer; pulling down
 * refreshes through [onRetry], and an empty list shows the no-bookings text once loading stops.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReservationItem(
    listState: LazyListState,
    loadingState: PagingHelper.LoadingState,
    appointments: List<Appointment>,
    selectedId: String,
    isRefreshing: Boolean,
    isEnabled: Boolean,
    onItemClick: (Appointment) -> Unit,
    onRetry: () -> Unit,
) {
    // The indicator keeps spinning for as long as the caller passes isRefreshing as true, so the
    // caller must set it back to false once the work started by onRetry ends.
    val refreshState = rememberPullRefreshState(isRefreshing, onRetry)
    Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().padding(horizontal = currentAppDimens().spacing.regular),
        ) {
            // The message is held back only while a page is Fetching, so it does not appear before
            // the first results arrive; with any other loadingState an empty list shows it.
            if (appointments.isEmpty() && loadingState != PagingHelper.LoadingState.Fetching) {
                item { NoBookingsAvailable(Modifier.padding(vertical = currentAppDimens().spacing.large)) }
            }
            // selectedId is passed on as the row's club name, and isEnabled as its showWaitlist
            // flag.
            items(appointments) { appointment ->
                Reservation(appointment = appointment, clubName = selectedId, onClick = onItemClick, showWaitlist = isEnabled)
                listDivider()
            }
            // Added after all rows, so the paging footer always sits at the end of the list.
            progressIndicatorItem(loadingState)
        }
        // Placed after the LazyColumn so it draws on top of it, centred at the top of the Box.
        PullRefreshIndicator(isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
    }
}
