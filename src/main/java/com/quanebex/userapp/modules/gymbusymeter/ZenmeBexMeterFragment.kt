/*
 * Shows gyms with their busyness for a chosen day of the week: a home club slot on top, then the
 * club list, with shimmer placeholders while loading. The fragment hosts the Compose screen and
 * collects the view model's shared events, turning each intent into a navigation call to the map
 * destination or to gym details. The stateful ZenmeBexMeterScreen collects uiState, shows a retry
 * snackbar for unknown-error events, and passes plain values and view-model method references to
 * the stateless overload. That overload lays out the scaffold, week row and lazy list, and sends
 * taps back up as callbacks.
 */
package com.quanebex.userapp.modules.gymbusymeter

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.zenmebex.ActionZenmeBexMeterToGymDetails
import com.quanebex.userapp.R.id as ViewIds
import com.quanebex.userapp.modules.gymbusymeter.base.BaseBusyMeterFragment
import com.quanebex.userapp.modules.gymbusymeter.base.BaseZenmeBexMeterViewModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymbusymeter.compoments.busyMeterListItem
import com.quanebex.userapp.modules.gymbusymeter.compoments.gymItem
import com.quanebex.userapp.modules.gymbusymeter.compoments.loadingShimmer
import com.quanebex.userapp.modules.gymbusymeter.compoments.weekRow
import com.quanebex.userapp.shared.components.transparentAppBarM3
import com.quanebex.userapp.shared.components.UserAppScaffoldMaterial3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalTime
import app.zenmebex.GymInfo

class ZenmeBexMeterFragment : BaseBusyMeterFragment() {

    /**
     * Fixed title returned through getTitle; the in-screen app bar reads its own title from
     * R.string.gym_busy_meter_title instead.
     */
    private val title = "Gym Busy Meter"
    /**
     * Fragment-scoped view model, created lazily on first access and kept across configuration
     * changes.
     */
    private val viewModelDelegate by viewModels<ZenmeBexMeterViewModel>()

    override fun getTitle() = title

    @Composable
    override fun renderContent() {
        // The app bar is handed to the screen as its top bar slot
        ZenmeBexMeterScreen(
            {
                fragmentNavBackIconM3WithAction { }
            },
            viewModelDelegate
        )
    }

    /**
     * Returns the same delegate instance, so the base fragment and this fragment work on one view
     * model.
     */
    override fun getViewModel(): BaseZenmeBexMeterViewModel {
        return viewModelDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each shared event is treated as a one-shot intent and mapped to exactly one navigation
        // call.
        launchOnLifecycleState(Lifecycle.State.CREATED) {
            viewModelDelegate.sharedEvents.collect {
                when (it) {
                    is ZenmeBexMeterViewModel.UserIntent.OpenMap -> {
                        // OpenMap leaves this screen for the global find-gym destination instead of
                        // reloading here.
                        navigateTo(ActionOnlyNavDirections(ViewIds.action_global_find_gym))
                    }
                    is ZenmeBexMeterViewModel.UserIntent.SelectClub -> {
                        // The selected club goes into the generated directions as its argument,
                        // and navOptions is null, so no extra options are applied.
                        navigateToWithOptions(
                            ActionZenmeBexMeterToGymDetails(it.club),
                            navOptions = null
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZenmeBexMeterScreen(
    content: @Composable () -> Unit = {},
    model: ZenmeBexMeterViewModel
) {
    // Remembered so the host survives recomposition; the same instance is used by the error effect
    // below and by the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // isPersistent keeps the tooltip open until it is dismissed rather than hiding on its own,
    // which is why InfoTooltip toggles it.
    val state = rememberTooltipState(isPersistent = true)
    // Scope bound to this composition; InfoTooltip uses it to call the suspending show and dismiss
    // from a click.
    val scope = rememberCoroutineScope()
    val localContext = LocalContext.current
    // Resources are read here because LocalContext can only be read during composition, not inside
    // the effect's coroutine.
    val resources = localContext.resources

    // Each new uiState emission recomposes the screen, and collection pauses while the lifecycle
    // is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on the event, so the effect restarts only when the event changes; a new event cancels
    // the waiting coroutine, and the snackbar still showing is dismissed with it.
    LaunchedEffect(uiState.event) {
        if (uiState.event is ZenmeBexMeterViewModel.UiEvent.ShowSnackbarUnknownError) {
            val result = snackbarHostState.showSnackbar(
                resources.getString(R.string.error_unknown),
                resources.getString(R.string.error_retry),
                duration = SnackbarDuration.Indefinite
            )
            // Only tapping the retry action reloads; dismissing the snackbar leaves the state as
            // it is.
            if (result == SnackbarResult.ActionPerformed) model.refresh()
        }
    }

    // Flattens uiState for the stateless overload; for example a state of BUSY gives isBusy true,
    // and any other state gives false.
    ZenmeBexMeterScreen(
        content = content,
        snackbarHostState = snackbarHostState,
        isBusy = uiState.state == ZenmeBexMeterViewModel.State.BUSY,
        homeClub = uiState.homeClub,
        clubs = uiState.clubs,
        week = uiState.selectedDay,
        onMapViewClicked = model::onMapViewClicked,
        onDayClicked = model::onDayClicked,
        onBarClicked = model::onBarClicked,
        onGymClicked = model::onGymClicked,
        tooltipState = state,
        scope = scope
    )
}

/**
 * Takes all data and callbacks as parameters, so it renders without a view model; only week has no
 * default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZenmeBexMeterScreen(
    content: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    isBusy: Boolean = false,
    homeClub: GymInfo? = null,
    clubs: List<GymInfo> = emptyList(),
    week: DayOfWeek,
    onMapViewClicked: () -> Unit = {},
    onDayClicked: (DayOfWeek) -> Unit = {},
    onBarClicked: (String, LocalTime) -> Unit = { _, _ -> },
    onGymClicked: (String) -> Unit = {},
    tooltipState: TooltipState = rememberTooltipState(),
    scope: CoroutineScope = rememberCoroutineScope(),
) {
     UserAppScaffoldMaterial3(
        topBar = {
            transparentAppBarM3(
                title = { Text(stringResource(R.string.gym_busy_meter_title)) },
                navigationIcon = content,
                actions = {
                    InfoTooltip(tooltipState, scope)
                }
            )
        },
        snackbarHostState = snackbarHostState,
        floatingActionButton = {
            FABMapButton(onMapViewClicked)
        },
        floatingActionButtonPosition = FabPosition.Center,
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                // Kept above the LazyColumn, so the week selector stays fixed while the clubs
                // scroll.
                weekRow(week = week, onDayClicked = onDayClicked)
                Column(modifier = Modifier.fillMaxSize()) {
                    LazyColumn {
                        // Home club slot: shimmer while loading, the club once known
                        item {
                            // Three cases: no home club while busy shows a shimmer, a known home
                            // club is shown whatever isBusy says, and no home club when not busy
                            // leaves the slot empty.
                            if (homeClub == null && isBusy) {
                                loadingShimmer()
                            } else if (homeClub != null) {
                                busyMeterListItem {
                                    // The home club row uses its own isLoading flag and always
                                    // passes true for the home-club argument.
                                    gymItem(
                                        homeClub.isLoading,
                                        true,
                                        homeClub.displayName,
                                        homeClub.distanceToClub,
                                        homeClub.fullAddress,
                                        homeClub.gymBusyness,
                                        week,
                                        homeClub.selectedTime,
                                        { onGymClicked(homeClub.name) },
                                        onDayClicked,
                                        { onBarClicked(homeClub.name, it) }
                                    )
                                }
                            }
                        }
                        // Four placeholder rows stand in for an empty list while busy; an empty
                        // list when not busy shows nothing.
                        if (clubs.isEmpty() && isBusy) {
                            repeat(4) {
                                item { loadingShimmer() }
                            }
                        } else if (clubs.isNotEmpty()) {
                            // Rows are keyed by club name, and LazyColumn requires keys to be
                            // unique, so two clubs with the same name would throw.
                            items(clubs, key = { it.name }) { gym ->
                                busyMeterListItem {
                                    // List rows take the screen-wide isBusy as their loading flag,
                                    // unlike the home club row, which uses its own isLoading.
                                    gymItem(
                                        isBusy,
                                        gym.isHomeClub,
                                        gym.displayName,
                                        gym.distanceToClub,
                                        gym.fullAddress,
                                        gym.gymBusyness,
                                        week,
                                        gym.selectedTime,
                                        { onGymClicked(gym.name) },
                                        onDayClicked,
                                        { onBarClicked(gym.name, it) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Info icon in the app bar whose click toggles a persistent plain tooltip showing
 * R.string.gym_busy_meter_info.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoTooltip(tooltipState: TooltipState, scope: CoroutineScope) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = {
                PlainTooltip { Text(stringResource(R.string.gym_busy_meter_info)) }
            },
            state = tooltipState
        ) {
            IconButton(onClick = {
                scope.launch {
                    // Because the tooltip is persistent, a second tap is the way to close it; show
                    // and dismiss suspend, hence the launch.
                    if (tooltipState.isVisible) tooltipState.dismiss()
                    else tooltipState.show()
                }
            }) {
                // A null contentDescription leaves the icon without a spoken label for
                // accessibility services.
                Icon(Icons.Outlined.Info, contentDescription = null)
            }
        }
    }
}

/**
 * Extended floating button with a location icon on the primary colour; the screen places it at the
 * centre and forwards its click unchanged.
 */
@Composable
fun FABMapButton(
    onClick: () -> Unit
) {
    ExtendedFloatingActionButton(
        text = { Text(stringResource(R.string.gym_busy_meter_map_button)) },
        icon = { Icon(Icons.Outlined.LocationOn, contentDescription = null) },
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.primary
    )
}
