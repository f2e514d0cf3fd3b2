/*
 * Shows the details of a list of visits as a Compose screen inside a fragment. The fragment builds
 * a ComposeView and hands its view model to VisitDetailsScreen, which reads the view model's
 * current title and visit list into VisitDetailsScreenContent. The content draws a top bar and a
 * scrolling list of visits. The bar's share button calls onNavigateBack, which the fragment wires
 * to its onBack lambda. That lambda may log an analytics event and then starts the download
 * through the view model.
 */
package com.quanebex.userapp.modules.gymmembership.visits.visitDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import extensions.isFalse
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.launch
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
import androidx.compose.material.icons.outlined.Share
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
import dates.bestTimePattern
import dates.formatDateTime

class VisitDetailsFragment : InjectableFragment() {

    override fun getScreenName() = "Gym Usage"

    val viewModel by viewModels<VisitDetailsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the lifecycle owner of the view tree is destroyed,
            // rather than when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    VisitDetailsScreen(
                        actions = { fragmentNavBackIconWithAction(this@VisitDetailsFragment) },
                        viewModel = viewModel,
                        onBack = {
                            val activity = requireActivity()
                            val visits = viewModel.visitsState.value
                            // Tracked only when no exported visit is a tanning visit
                            if (visits.all { it.isTanning.isFalse() }) {
                                // Calling all on an empty list returns true, so this event is also
                                // logged when there are no visits.
                                viewModel.analytics.logEvent(IAnalytics.Event.ExportedBriroZo)
                            }
                            viewModel.viewModelScope.launch {
                                // The activity is captured on the main thread at click time. The
                                // download then runs in the view model's scope, so it is not
                                // cancelled when this composition goes away.
                                viewModel.onDownload(activity)
                            }
                        },
                    )
                }
            }
        }
    }


}

@Composable
internal fun VisitDetailsScreen(
    actions: (@Composable () -> Unit)? = null,
    viewModel: VisitDetailsViewModel,
    onBack: () -> Unit = {},
) {
    // The title comes from the view model's date period, and the rows come from its visit list,
    // both read as they stand at composition time.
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
                    // The Export content description is what accessibility services announce for
                    // the share icon.
                    Icon(
                        imageVector = Icons.Outlined.Share, contentDescription = "Export"
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.primary
        )
    }, backgroundColor = LocalExtendedColors.current.background) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                // An 8 dp gap sits above the first visit row.
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Each row receives its index and the total count, so ItemWrapper knows where the row
            // sits in the list.
            itemsIndexed(items = items) { index, it ->
                ItemWrapper(index = index, count = items.size) {
                    // The date part is fixed as an abbreviated month and day. The time part comes
                    // from bestTimePattern for the hour-minute skeleton, using the composition's
                    // context. The visit's place is shown as the row's second value.
                    RowItem(
                        formatDateTime(it.date, "MMM d, ${bestTimePattern(LocalContext.current, "hm")}"),
                        it.place
                    )
                }
            }
        }
    }

}
