/*
 * Shows a user's activity history as a pull-to-refresh list inside a Compose view that this
 * fragment hosts. The fragment takes its view model, forwards the view model's shared events to a
 * UiEventCollector, and watches a "completed" result on the navigation back stack to reorder the
 * list. ActivityHistoryScaffold passes the view model's list status and items to
 * ActivityHistoryScreen and turns pull and retry gestures into page loads. ActivityHistoryScreen
 * shows at most one status row (loading, error or empty) above the rows, each drawn by its
 * subtype.
 */
package com.quanebex.userapp.modules.activityhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.PrimaryButton
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import java.time.YearMonth
import java.time.ZonedDateTime

class ActivityHistoryFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by viewModels(); ErrorScreen also reads it directly rather than
     * through parameters.
     */
    internal val viewModel: ActivityHistoryViewModel by viewModels()

    override fun getScreenName() = "Activity History"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Events are collected in a block tied to the STARTED state, and each one goes to a
        // UiEventCollector built for this fragment.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(UiEventCollector(this@ActivityHistoryFragment))
        }
        launchOnLifecycleState(Lifecycle.State.RESUMED) {
            val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
            // remove both reads and clears the flag, so one result is acted on once. Only an
            // explicit false reorders the list; null (no result) and true leave it as it is.
            val updated = savedStateHandle?.remove<Boolean>("completed")
            with(viewModel) {
                if (selectedItem.value != null && updated == false) {
                    // Rotate the list so that the entries after the selected one come first
                    val indexOfFirst = items.value.indexOfFirst { it == selectedItem.value }
                    // return@with leaves only the with block, so a selected item that is no longer
                    // in the list changes nothing.
                    if (indexOfFirst < 0) return@with
                    val preSelectedItem = items.value.subList(0, indexOfFirst)
                    val postSelectedItem = items.value.subList(indexOfFirst + 1, items.value.size)
                    // Example: items [A, B, C, D] with B selected gives index 1, pre [A] and post
                    // [C, D], so the list becomes [C, D, A]. The selected item is in neither
                    // sublist.
                    items.value = postSelectedItem + preSelectedItem
                }
            }
        }
        return createComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    ActivityHistoryScaffold(viewModel) { TopBarContent(this@ActivityHistoryFragment)() }
                }
            }
        }
    }

    @Composable
    fun ActivityHistoryScaffold(
        model: ActivityHistoryViewModel, topBar: @Composable () -> Unit
    ) {
        // Only the list status, the items and three callbacks are passed on, so
        // ActivityHistoryScreen uses its defaults for the rest: its own lazy list state and
        // scrollToIndex -1, which means no scroll.
        UserAppScaffold(topBar = { topBar() }, backgroundColor = MaterialTheme.colors.background) { innerPadding ->
            ActivityHistoryScreen(listState = model.listState.value, items = model.items.value,
                onRefresh = {
                    // A pull starts again from the first page, as the view model does for a new user
                    if (model.state.value == ActivityHistoryViewModel.State.IDLE) with(model) {
                        // Clearing the items and setting INIT before loading makes the list show
                        // only the loading row. It also puts the pull-refresh state into
                        // refreshing until the load changes the status.
                        items.value = emptyList()
                        // Page numbering restarts at 1, so the next load fetches the first page.
                        page.intValue = 1
                        listState.value = ActivityHistoryViewModel.ListState.INIT
                        loadNextPage(reset = false)
                    }
                },
                onRetry = { model.loadNextPage(reset = false) }, onItemClick = model::onItemClick)
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ActivityHistoryScreen(
        lazyListState: LazyListState = rememberLazyListState(),
        itemHeight: Int = 180,
        expanded: Boolean = false,
        listState: ActivityHistoryViewModel.ListState = ActivityHistoryViewModel.ListState.RESULTS,
        items: List<ActivityHistoryViewModel.ListItem>,
        scrollToIndex: Int = -1,
        onRefresh: () -> Unit = {},
        onRetry: () -> Unit = {},
        onItemClick: (ActivityHistoryViewModel.ListItem.ActivityHistoryListItem) -> Unit = {},
    ) {
        // Keyed on scrollToIndex, so the scroll runs again only when the index changes. Any
        // negative value, including the default -1, skips it.
        LaunchedEffect(scrollToIndex) {
            if (scrollToIndex >= 0) {
                lazyListState.scrollToItem(scrollToIndex)
            }
        }
        // The refreshing flag mirrors INIT, so the gesture counts as finished once the list leaves
        // that status.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = listState == ActivityHistoryViewModel.ListState.INIT,
            onRefresh = onRefresh
        )
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            LazyColumn(
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium)
            ) {
                // At most one status row is added, and INIT and ERROR are checked before
                // emptiness. Example: ERROR with no items shows only ErrorScreen, not
                // NoActivityScreen.
                when {
                    listState == ActivityHistoryViewModel.ListState.INIT -> item { InitialScreen() }
                    // State and error come from the fragment's view model, not from this
                    // function's parameters.
                    listState == ActivityHistoryViewModel.ListState.ERROR -> item { ErrorScreen(viewModel.state.value, viewModel.error.value, onRetry) }
                    items.isEmpty() -> item { NoActivityScreen() }
                }
                // The rows are always emitted after any status row. Header items and activity
                // items go to different composables, and only activity items receive the click
                // callback.
                items(items) { item ->
                    when (item) {
                        is ActivityHistoryViewModel.ListItem.ActivityHistoryHeaderItem -> HeaderItem(item)
                        is ActivityHistoryViewModel.ListItem.ActivityHistoryListItem -> ListItem(item, onItemClick)
                    }
                }
            }
        }
    }

    @Composable
    fun CalenderView(
        items: List<ActivityHistoryViewModel.ListItem> = emptyList(),
        onVisibilityChange: (Boolean) -> Unit = {},
        visible: Boolean = false,
        startMonth: YearMonth = YearMonth.now(),
        endMonth: YearMonth = YearMonth.now(),
        onDayClick: (CalendarDay) -> Unit = {},
        onMonthChange: (YearMonth) -> Unit = {},
        selectedDate: ZonedDateTime? = null,
    ) {
        val context = LocalContext.current
        // The calendar opens on endMonth. With the defaults, start and end are both the current
        // month, so it spans a single month.
        val calendarState = rememberCalendarState(
            startMonth = startMonth,
            endMonth = endMonth,
            firstVisibleMonth = endMonth
        )
        // The calendar is composed only while visible is true, and it animates in and out when
        // that changes.
        AnimatedVisibility(visible = visible) {
            HorizontalCalendar(
                state = calendarState,
                dayContent = { day ->
                    Text(
                        text = day.date.dayOfMonth.toString(),
                        modifier = Modifier.clickable { onDayClick(day) }
                    )
                }
            )
        }
    }

    @Composable
    fun ErrorScreen(
        state: ActivityHistoryViewModel.State = ActivityHistoryViewModel.State.IDLE,
        error: ActivityHistoryViewModel.Error? = null,
        onRetry: () -> Unit = {},
    ) {
        Column(modifier = Modifier.padding(start = currentAppDimens().spacing.large)) {
            Text(
                text = stringResource(
                    when (error) {
                        // NO_CONNECTION gets the connection message. Every other error, including
                        // null, falls through to the unknown-error text.
                        ActivityHistoryViewModel.Error.NO_CONNECTION -> R.string.error_internet_connection
                        else -> R.string.error_unknown
                    }
                ),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            // Enabled under the same IDLE check that the pull-refresh handler uses before it
            // starts a load.
            PrimaryButton(
                text = stringResource(R.string.retry),
                onClick = onRetry,
                enabled = state == ActivityHistoryViewModel.State.IDLE
            )
        }
    }

    @Composable
    fun InitialScreen() {
        Column(modifier = Modifier.padding(start = currentAppDimens().spacing.large)) {
            Text(
                text = stringResource(R.string.activity_history_loading),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.activity_history_loading_new),
                contentDescription = null
            )
        }
    }

    @Composable
    fun NoActivityScreen() {
        // Reached only when the status is neither INIT nor ERROR and the item list is empty.
        Column(modifier = Modifier.padding(start = currentAppDimens().spacing.large)) {
            Text(
                text = stringResource(R.string.activity_history_no_activity),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            Image(
                painter = painterResource(R.drawable.activity_history_no_activity),
                contentDescription = null
            )
        }
    }

    companion object {
        const val SPACING = 10f
    }
}
