/*
 * Watches lazy list layout snapshots and runs a callback whenever the last item is on screen.
 */
package com.quanebex.userapp.modules.coaching.reservations

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

// Calls onLastItem once the last list item becomes visible.
internal class ReservationsScreenLastItemCollector(
    private val onLastItem: () -> Unit,
) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(layoutInfo: LazyListLayoutInfo) {
        // With no visible items, as when the list is empty, nothing fires.
        if (!layoutInfo.visibleItemsInfo.isEmpty()) {
            val lastIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: Int.MIN_VALUE
            // With 20 items, a last visible index of 19 meets 19 >= 19 and fires; this repeats on
            // every such emission.
            if (lastIndex >= layoutInfo.totalItemsCount - 1) {
                onLastItem()
            }
        }
    }
}
