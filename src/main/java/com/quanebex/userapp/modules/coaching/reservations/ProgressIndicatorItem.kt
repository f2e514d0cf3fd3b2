/*
 * Adds one full-width, vertically padded, centred lazy-list item whose content follows the paging
 * loading state: a spinner while fetching, a spacer when idle, and nothing otherwise.
 */
package com.quanebex.userapp.modules.coaching.reservations

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.shared.paging.PagingHelper
import com.quanebex.userapp.shared.theme.currentAppDimens

fun LazyListScope.progressIndicatorItem(loadingState: PagingHelper.LoadingState) {
    // The item is added on every call, whatever the state, so the list always gets this padded
    // row.
    item {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = currentAppDimens().spacing.regular),
            contentAlignment = Alignment.Center,
        ) {
            // Any state other than Fetching or Idle leaves the Box empty, but the row still takes
            // up its vertical padding.
            when (loadingState) {
                PagingHelper.LoadingState.Fetching -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(currentAppDimens().spacing.large),
                    )
                }
                PagingHelper.LoadingState.Idle -> {
                    regularSpacer()
                }
                else -> {}
            }
        }
    }
}
