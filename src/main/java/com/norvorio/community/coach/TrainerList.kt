/*
 * Shows paged coaches in a two-column grid below a header row that holds a centered title and a
 * back arrow. The view model comes from Hilt, and its paging flow is collected into lazy items
 * that recompose as pages arrive. Each loaded item becomes a fixed-size card. The paging load
 * state, the error callback and the loading callback go to a shared helper inside the grid
 * builder.
 */
package com.norvorio.community.coach

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.util.handleLoadStates
import typography.headerTextStyle

/**
 * A grid screen that shows all expert coaches in a 2-column grid.
 */
@Composable
fun TrainerList(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCoachClick: ((Int) -> Unit)? = null,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
) {
    val viewModel: ExpertCoachesViewModel = hiltViewModel()
    // Reading pagingItems[index] below also tells Paging which positions are on screen, which is
    // how further pages get requested as the user scrolls.
    val pagingItems = viewModel.expertCoaches.collectAsLazyPagingItems()

    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {

        // A Box lets the title center across the full width while the icon pins to the start edge,
        // so the icon does not push the title off center.
        Box(modifier = Modifier.fillMaxWidth()) {

            Text(
                text = sdkString(LocalSdkStrings, LocalizationKey.AllExpertCoaches),
                modifier = Modifier.padding(vertical = 12.dp).align(Alignment.Center),
                style = headerTextStyle(),
            )

            Icon(
                Icons.Default.ArrowBack,
                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                modifier = Modifier.align(Alignment.CenterStart)
                    .clickable(onClick = { onBackClick() })
            )
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            items(count = pagingItems.itemCount) { index ->
                val item = pagingItems[index]

                // Slots whose item is still null are skipped, so those cells render empty until
                // their page loads.
                item?.let {
                    // Each card is fixed at 160 by 220 dp whatever the column width, and
                    // onCoachClick is passed through even when it is null.
                    coachCardLarge(
                        Modifier.size(width = 160.dp, height = 220.dp), false, it,
                        onCoachClick, null,
                    )
                }
            }
            // The helper is called inside the grid builder with this scope.
            handleLoadStates(pagingItems.loadState, onError, this, onLoadingChanged)
        }
    }
}
