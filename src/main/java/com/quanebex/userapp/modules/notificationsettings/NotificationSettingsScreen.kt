/*
 * Draws the notification settings screen: a top bar whose save button follows the edit state, and
 * a two-tab pager where each tab lists category switches under a header card. The stateful
 * overload reads the view model's state and its two preference lists, maps failure events to
 * snackbars, and forwards toggles, saves and navigation to the model. The stateless overload only
 * lays out what it is given. A toggle reports to the view model, and only the new list it produces
 * changes a switch.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Switch
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.TertiaryButton
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.launch
import java.util.Locale
import notificationsettings.NotificationItem

/**
 * Stateful entry point that binds the view model's state and events to the stateless screen below.
 */
@Composable
internal fun NotificationSettingsScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    model: NotificationSettingsViewModel
) {
    // Captured here because the effect's coroutine cannot read composition locals.
    val context = LocalContext.current
    // Remembered so the same host is passed to the scaffold state on every recomposition, which
    // keeps a snackbar that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the events flow, so a new flow instance restarts collection while recomposition
    // with the same flow keeps the running collector.
    LaunchedEffect(model.events) {
        // Collection lasts only while the screen stays composed; leaving the screen cancels the
        // coroutine and any snackbar that is waiting.
        model.events.collect { event ->
            // showSnackbar suspends until the snackbar is dismissed, so events are shown one at a
            // time and later ones wait in the flow.
            snackbarHostState.showSnackbar(context.getString(when (event) {
                // The when covers both event kinds with no else, so a new event type will not
                // compile until it is mapped here.
                NotificationSettingsViewModel.ScreenEvent.LoadFailed -> R.string.notification_settings_get_settings_failed
                NotificationSettingsViewModel.ScreenEvent.SaveFailed -> R.string.notification_settings_save_settings_failed
            }))
        }
    }

    // View model state is read here, so changes to it recompose the whole screen.
    NotificationSettingsScreen(
        navigationIcon = navigationIcon,
        snackbarHostState = snackbarHostState,
        state = model.viewState.value,
        emailPreferences = model.emailPreferences.value,
        pushPreferences = model.pushPreferences.value,
        onPushToggle = model::onPushPreferencesCheckedChanged,
        onEmailToggle = model::onEmailPreferencesCheckedChanged,
        onEmailSettingsClick = EmailSettingsWebsiteAction(model),
        onSaveClick = model::onSaveClicked,
        onSystemSettingsClick = { model.coordinate(NotificationSettingsViewModel.NavigationEffect.Dismiss) }
    )
}

/**
 * Stateless version; every parameter has a default so it can be rendered without a view model.
 */
@Composable
internal fun NotificationSettingsScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    state: NotificationSettingsViewModel.State = NotificationSettingsViewModel.State.IDLE,
    emailPreferences: List<NotificationItem> = emptyList(),
    pushPreferences: List<NotificationItem> = emptyList(),
    onPushToggle: (NotificationCategory, Boolean) -> Unit = { _, _ -> },
    onEmailToggle: (NotificationCategory, Boolean) -> Unit = { _, _ -> },
    onEmailSettingsClick: () -> Unit = {},
    onSaveClick: () -> Unit = {},
    onSystemSettingsClick: () -> Unit = {}
) {
    // The caller's snackbar host is wrapped in a remembered scaffold state, so snackbars shown
    // through it appear in this scaffold.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.notification_settings_title)) },
                navigationIcon = navigationIcon,
                actions = {
                    // Shown while there are edits to save, and disabled while a save runs.
                    if (state == NotificationSettingsViewModel.State.EDITED || state == NotificationSettingsViewModel.State.SAVING) {
                        // In IDLE and BUSY the button is absent, not just disabled.
                        TertiaryButton(
                            text = stringResource(R.string.notification_settings_save),
                            enabled = state == NotificationSettingsViewModel.State.EDITED,
                            onClick = onSaveClick
                        )
                    }
                    ShowProgress(state)
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) {
        // Tab order follows the enum entries, and a page index outside them draws nothing.
        HorizontalTabPager(
            tabs = NotificationSettingsTab.entries.toTypedArray(),
            content = { page ->
                NotificationSettingsTab.entries.getOrNull(page)?.let {
                    // During a save every switch on both tabs is disabled; in every other state
                    // they stay enabled.
                    NotificationSettingsPage(
                        enabled = state != NotificationSettingsViewModel.State.SAVING,
                        events = when (it) {
                            // The when has no else, so each tab must map to a list here.
                            NotificationSettingsTab.Mobile -> pushPreferences
                            NotificationSettingsTab.Email -> emailPreferences
                        },
                        onPushToggle = if (it == NotificationSettingsTab.Mobile) onPushToggle else onEmailToggle,
                        header = if (it == NotificationSettingsTab.Mobile) {
                            { SystemNotificationSettingsCard(onClick = onSystemSettingsClick) }
                        } else {
                            { EmailSettingsCard(onClick = onEmailSettingsClick) }
                        }
                    )
                }
            }
        )
    }
}

/**
 * BUSY is separate from SAVING: a save disables the button and the switches without showing this
 * dialog.
 */
@Composable
internal fun ShowProgress(state: NotificationSettingsViewModel.State) {
    // The dialog is shown only while the state is BUSY and hidden for every other state.
    ProgressDialog(visible = state == NotificationSettingsViewModel.State.BUSY)
}

/**
 * A card with a text and a centred button, and the click is passed straight through.
 */
@Composable
internal fun SystemNotificationSettingsCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Card(
        modifier = modifier
    ) {
        Column (Modifier.padding(currentAppDimens().spacing.medium), horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.notification_settings_system_settings),
                style = MaterialTheme.typography.body1
            )
            // Centred inside a start-aligned column, so the text stays at the start while the
            // button sits in the middle.
            TertiaryButton(
                text = stringResource(R.string.notification_settings_open_system_settings),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = onClick
            )
        }
    }
}

/**
 * Unlike the system card, it fills the space it is given and leaves a small gap between the title
 * and the button.
 */
@Composable
internal fun EmailSettingsCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Card(
        modifier.fillMaxSize()
    ) {
        Column(Modifier.padding(currentAppDimens().spacing.medium), horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.notification_settings_email_settings),
                modifier = Modifier.padding(
                    bottom = currentAppDimens().spacing.small
                ),
                style = MaterialTheme.typography.subtitle1
            )
            // The label is uppercased with the default locale, so that locale's casing rules
            // apply.
            TertiaryButton(
                text = stringResource(R.string.notification_settings_open_web).uppercase(Locale.getDefault()),
                onClick = onClick
            )
        }
    }
}

/**
 * Shared by both tabs; onPushToggle receives whichever toggle callback fits the tab, including the
 * email one.
 */
@Composable
internal fun NotificationSettingsPage(
    enabled: Boolean = true,
    events: List<NotificationItem>,
    onPushToggle: (NotificationCategory, Boolean) -> Unit,
    header: (@Composable () -> Unit)? = null
) {
    // The header card scrolls with the list instead of staying fixed above it.
    LazyColumn(Modifier.fillMaxSize()) {
        // optional card shown above the list
        if (header != null)
            // The header takes one item slot ahead of the preferences, so an empty list still
            // shows the header.
            item {
                header()
            }

        // One card per preference, in list order; an empty list shows no cards.
        items(events) { item ->
            Card {
                Column(
                    modifier = Modifier
                        .padding(currentAppDimens().spacing.medium),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title and description come from the category's string resources, so each
                    // category must define both.
                    Text(
                        text = stringResource(id = item.category.titleResId),
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = stringResource(id = item.category.descriptionResId),
                        style = MaterialTheme.typography.body2
                    )
                    // The switch shows item.enabled as given; toggling only reports the new value,
                    // and the switch changes only when a new list arrives.
                    Switch(
                        checked = item.checked,
                        onCheckedChange = { onPushToggle(item.category, it) },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = enabled
                    )

                }
            }
        }
    }
}

/**
 * Tabs and pages are linked through one pager state: a tab tap animates the pager, and a swipe
 * moves the selected tab.
 */
@Composable
internal fun HorizontalTabPager(
    modifier: Modifier = Modifier,
    tabs: Array<NotificationSettingsTab>,
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    // Tab taps launch their scroll in this scope, because onClick is not a suspending context.
    val coroutineScope = rememberCoroutineScope()
    // The page count is read from the tabs array, so the pager and TabRow always have the same
    // number of entries.
    val pagerState = rememberPagerState { tabs.size }


    // The column fills the scaffold body, and the pager takes the space under the tab row.
    Column(modifier.fillMaxSize()) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.primary,
        ) {
            // Each tab's index matches its place in the array, so tabs and pages keep the order of
            // the entries passed in.
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            text = stringResource(tab.nameResId),
                            style = MaterialTheme.typography.body2
                        )
                    }
                )
            }
        }
        // The page lambda receives the page index, which the caller maps back to a tab.
        HorizontalPager(state = pagerState, pageContent = content)
    }
}
