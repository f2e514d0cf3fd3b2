package com.quanebex.userapp.modules.gymmembership.visits.visitDetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.modules.gymmembership.visits.VisitItem
import com.quanebex.userapp.modules.profile.components.ItemWrapper
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import util.DateUtils

@Composable
internal fun VisitDetailsScreen(
    actions: (@Composable () -> Unit)? = null,
    viewModel: VisitDetailsViewModel,
    onBack: () -> Unit = {},
) {
    // State values are read here during composition, so a change to either state recomposes the
    // screen.
    VisitDetailsScreenContent(
        title = viewModel.datePeriodState.value,
        items = viewModel.visitsState.value,
        actions = actions,
        onNavigateBack = onBack
    )
}

@Composable
fun VisitDetailsScreenContent(
    actions: (@Composable () -> Unit)? = null,
    title: String = "",
    items: List<VisitItem> = listOf(),
    onNavigateBack: () -> Unit = {},
) {
    UserAppScaffold(topBar = {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = actions,
            actions = {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back"
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.primary
        )
    }, containerColor = LocalExtendedColors.current.background) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Leading spacer gives 8dp of space above the first row.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // ItemWrapper receives index and list size for each row, so it can treat rows by their
            // place in the list; an empty list draws only the top spacer.
            itemsIndexed(items = items) { index, it ->
                ItemWrapper(index = index, listSize = items.size) {
                    RowItem(
                        DateUtils.format(it.date, "MMM d, ${DateUtils.bestPattern(LocalContext.current, "hm")}"),
                        it.place
                    )
                }
            }
        }
    }

}
