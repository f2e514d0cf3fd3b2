/*
 * Callback that reads the lazy list state's layout info on each call, giving observers the current
 * snapshot.
 */
package com.quanebex.userapp.modules.coaching.reservations

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

internal class ReservationsScreenLayoutInfo(
    val state: LazyListState,
) : () -> LazyListLayoutInfo {
    override fun invoke(): LazyListLayoutInfo = state.layoutInfo
}
