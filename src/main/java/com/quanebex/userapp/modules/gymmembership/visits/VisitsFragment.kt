/*
 * Hosts a Compose screen that lists visit periods grouped by key, with paging controls at the
 * bottom. The fragment builds a ComposeView that renders the view-model-bound VisitsScreen. That
 * overload collects the view model's state and events, regroups and formats them, and passes plain
 * values to the stateless VisitsScreen overload. The stateless overload wraps VisitsContent in a
 * scaffold. VisitsContent draws a caption per group, a row per period, and a footer that is either
 * a load button or a loading or end-of-data message. Row clicks and the load button call back into
 * the view model.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import android.icu.text.DateIntervalFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.GroupCaption
import com.quanebex.userapp.modules.profile.components.ItemWrapper
import com.quanebex.userapp.modules.profile.components.RightArrow
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import java.util.Locale
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import designsystem.smallCaption
import visitlist.VisitsYearItem

/**
 * Subclasses only supply the title resource; the view model is obtained with viewModels(), so it
 * is scoped to this fragment instance and survives configuration changes.
 */
abstract class VisitsFragment : InjectableFragment() {
    protected val viewModel by viewModels<VisitsViewModel>()

    @get:StringRes
    protected abstract val titleRes: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the view is detached from the window, so it follows the fragment's view lifetime.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                VisitsScreen(
                    navigationIcon = { fragmentNavBackIconWithAction() },
                    title = stringResource(titleRes),
                    viewModel = viewModel
                )
            }
        }
    }
}

/**
 * Full-width, padded box with a centered button that forwards clicks to onClick.
 */
@Composable
internal fun LoadNextItem(onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(currentAppDimens().spacing.medium),
        contentAlignment = Alignment.Center,
    ) {
        Button(
            onClick = onClick,
        ) {
            composableLambda()
        }
    }
}

/**
 * Each group adds a caption item followed by one row per period. After all groups comes a single
 * footer item: the load button when hasMore is true, otherwise a status column.
 */
@Composable
internal fun VisitsContent(
    items: List<VisitsYearItem>,
    hasMore: Boolean,
    onItemClick: (VisitsItem) -> Unit,
    onLoadMore: () -> Unit,
    dateRange: String = "",
    isLoading: Boolean = false,
    listState: LazyListState,
) {
    // Captured here because the plural lookup below runs inside LazyColumn item lambdas.
    val context = LocalContext.current
    // Restarts whenever the items value changes, scrolling the list to the newest row after each
    // page arrives.
    LaunchedEffect(items) {
        if (items.isNotEmpty()) {
            val totalItems = items.sumOf { it.items.size }
            // Each group occupies one caption slot plus its rows, so the last row sits at
            // totalItems + groups - 1. Two groups of 3 and 2 rows use indices 0 to 6, giving 5 + 2
            // - 1 = 6; the footer at index 7 is not the target.
            val lastIndex = totalItems + items.size - 1
            listState.animateScrollToItem(lastIndex)
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items.forEach { group ->
            item {
                // The caption text is simply the group key's toString().
                GroupCaption(
                    group.key.toString(),
                    modifier = Modifier.padding(currentAppDimens().spacing.small),
                )
            }
            items(group.items.size) { i ->
                val item = group.items[i]
                ItemWrapper(i, group.items.size, content = {
                    RowItem(
                        title = item.datePeriod,
                        subtitle = context.resources.getQuantityString(
                            R.plurals.count_place_visits,
                            item.visits.size,
                            item.visits.size,
                        ),
                        onClick = {
                            onItemClick(item)
                        },
                        trailing = {
                            if (item.visits.isNotEmpty()) {
                                RightArrow()
                            }
                        },
                    )
                })
            }
        }
        // The load button and the status footer are mutually exclusive. The caller forces hasMore
        // to false while loading, so a load in progress always lands in the else branch.
        if (hasMore) {
            item {
                LoadNextItem(onLoadMore)
            }
        } else {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = currentAppDimens().spacing.large),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // While loading, a caption naming the requested date range is shown above a
                    // small spinner.
                    AnimatedVisibility(visible = isLoading) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(id = R.string.visits_loading, dateRange),
                                modifier = Modifier
                                    .padding(bottom = currentAppDimens().spacing.small),
                                color = LocalExtendedColors.current.secondaryText,
                                style = MaterialTheme.typography.smallCaption,
                            )
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp),
                                color = LocalExtendedColors.current.secondaryText,
                                strokeWidth = 2.dp,
                            )
                        }
                    }

                    // Shown once loading has stopped on the last page, telling the user there is
                    // nothing more to fetch.
                    AnimatedVisibility(visible = !isLoading) {
                        Text(
                            text = stringResource(id = R.string.visits_no_more_data),
                            modifier = Modifier
                                .padding(bottom = currentAppDimens().spacing.small)
                                .align(Alignment.CenterHorizontally),
                            color = LocalExtendedColors.current.secondaryText,
                            style = MaterialTheme.typography.smallCaption,
                        )
                    }
                    // Adds bottom space so the final message is not flush with the screen edge.
                    Spacer(
                        modifier = Modifier.fillMaxWidth().height(currentAppDimens().spacing.extraLarge),
                    )
                }
            }
        }
    }
}

/**
 * Stateless overload that takes every value and callback as a parameter, so it can be called with
 * none of them. It only sets up the scaffold and top bar and delegates the list to VisitsContent.
 */
@Composable
internal fun VisitsScreen(
    snackbarState: SnackbarHostState = SnackbarHostState(),
    navigationIcon: @Composable (() -> Unit)? = null,
    title: String = "",
    items: List<VisitsYearItem> = emptyList(),
    hasMore: Boolean = false,
    onItemClick: (VisitsItem) -> Unit = {},
    onLoadMore: () -> Unit = {},
    dateRange: String = "",
    isLoading: Boolean = false,
    listState: LazyListState = LazyListState(),
) {
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarState)
    val backgroundColor = LocalExtendedColors.current.background

    UserAppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    Text(title)
                },
                navigationIcon = navigationIcon,
                backgroundColor = MaterialTheme.colors.primary,
            )
        },
        backgroundColor = backgroundColor,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = if (items.isEmpty()) Alignment.Center else Alignment.TopStart,
            ) {
                VisitsContent(
                    items = items,
                    hasMore = hasMore,
                    onItemClick = onItemClick,
                    onLoadMore = onLoadMore,
                    dateRange = dateRange,
                    isLoading = isLoading,
                    listState = listState,
                )
            }
        },
    )
}

/**
 * Bridges the view model to the stateless overload. It keeps the snackbar host, list state and
 * formatter across recompositions and derives grouping, paging flag and range text from each new
 * state.
 */
@Composable
fun VisitsScreen(
    navigationIcon: @Composable (() -> Unit)? = null,
    title: String,
    viewModel: VisitsViewModel,
) {
    // Remembered so the same host receives snackbars across recompositions.
    val snackbarState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // Keyed on the events flow, so collection starts once and restarts only if a different flow
    // instance is exposed. Collection runs for as long as this composable stays in the
    // composition.
    LaunchedEffect(viewModel.events, block = {
        viewModel.events.collect { status ->
            when (status) {
                is VisitsViewModel.PaginationStatus.Idle -> {
                    // Only Idle events produce a snackbar here, always with the generic
                    // unknown-error text.
                    snackbarState.showSnackbar(context.resources.getString(R.string.error_unknown))
                }
            }
        }
    })
    // Collected only while the lifecycle is at least STARTED; each emission recomposes with the
    // new state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The "yMMM" skeleton formats an interval as year plus abbreviated month. The locale is read
    // once, when the formatter is first remembered.
    val format = remember {
        DateIntervalFormat.getInstance(
            "yMMM",
            Locale.getDefault(),
        )
    }
    // Merges state entries that share a key into one group, concatenating their rows. groupBy
    // keeps keys in order of first appearance, so entries with keys A, A, B become group A with
    // both row lists and then group B.
    val groups = state.items.groupBy {
        it.key
    }.map { (k, v) ->
        VisitsYearItem(k, v.flatMap { it.items })
    }
    // While a load is running the button is hidden so the footer shows the spinner; otherwise the
    // button appears unless the last page has been reached.
    val hasMore = when {
        state.isLoading -> false
        else -> state.isLastPage.not()
    }
    // With no interval set, the loading caption gets an empty range string.
    val dateRange = state.lastLoadingInterval?.let {
        format.format(it)
    } ?: ""
    VisitsScreen(
        snackbarState = snackbarState,
        navigationIcon = navigationIcon,
        title = title,
        items = groups,
        hasMore = hasMore,
        onItemClick = viewModel::onVisitItemClicked,
        onLoadMore = {
            viewModel.onNextItemsLoad(true)
        },
        dateRange = dateRange,
        isLoading = state.isLoading,
        listState = listState,
    )
}
