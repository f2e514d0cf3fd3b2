/*
 * Shows the user's coaching reservations in Compose inside a fragment, and runs the cancel flow
 * through a bottom sheet and several dialogs, all backed by ReservationsViewModel. The fragment
 * collects one-off view-model events for navigation, and the Compose tree reads view-model state
 * directly. The stateful ReservationsScreen collects flows, wraps callbacks and passes them to a
 * stateless overload, which owns the modal sheet and puts ScreenContent's paged list under it.
 * Each cancel dialog appears only while the current cancel state has its status, and ends by
 * calling either cancelPersonalSession or clearCancelState.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.ReservationBottomSheet
import com.quanebex.userapp.modules.coaching.components.ReservationItem
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationChargeDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationConfirmationDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationDeniedDialog
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.group.GtModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.closeIcon
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.paging.PagingHelper
import com.quanebex.userapp.shared.theme.LocalUserAppColors
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import navigation.GtDestination

/**
 * Hosts the reservations Compose UI and turns the view model's selection events into navigation,
 * since the screen's composables only call into the view model.
 */
class ReservationsFragment : InjectableFragment() {
    override fun getScreenName() = "Your Reservations"

    /**
     * Scoped to this fragment by the viewModels delegate, so the event collector below and every
     * composable in setContent share one instance.
     */
    private val viewModel by viewModels<ReservationsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is set up before the view is returned; the only event handled opens
        // GtDestination with a GtModel built from the event's club profile and appointment, with
        // null navigation options.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is ReservationsViewModel.Event.AppointmentSelected -> navigateToWithOptions(
                        GtDestination(
                            GtModel(event.clubProfile, event.appointment)
                        ),
                        null
                    )
                }
            }
        }
        // The screen and all dialogs sit side by side inside one theme, and each dialog decides
        // its own visibility from view-model state.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    ReservationsScreen(
                        topBar = {
                            fragmentNavBackIconWithAction(icon = {
                                closeIcon()
                            })
                        },
                        viewModel = viewModel
                    )
                    ShowCancelReservationDialog(viewModel)
                    ShowCancelDeniedDialog(viewModel)
                    ShowCancelChargeDialog(viewModel)
                    ShowInternetConnectionErrorDialog(viewModel)
                    // The progress overlay is tied to the view model's screenState rather than to
                    // paging.
                    ShowProgress(viewModel.screenState)
                    // The service is fixed to GENERAL_COACHING here, and dismissing the error goes
                    // to onConfirmScheduleError.
                    ScheduleErrorDialog(
                        error = viewModel.cancelError,
                        activeService = CoachingService.GENERAL_COACHING,
                        onDismiss = viewModel::onConfirmScheduleError
                    )
                }
            }
        }
    }
}

/**
 * Takes every value and callback as a parameter and keeps only the sheet state itself, so the view
 * model never touches Compose sheet state directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("kotlin:S107")
fun ReservationsScreen(
    topBar: (@Composable () -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    loadingState: PagingHelper.LoadingState,
    appointments: List<Appointment> = emptyList(),
    onItemClick: (Appointment) -> Unit = {},
    selectedId: String = "",
    isEnabled: Boolean = false,
    isRefreshing: Boolean,
    onRetry: () -> Unit,
    isSheetVisible: Boolean = false,
    selectedAppointment: Appointment? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onSetBusy: (Boolean) -> Unit = {},
    onPrefetchDistanceReached: () -> Unit = {},
) {
    // With skipHalfExpanded set, show() goes straight to the fully expanded sheet.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Reports whether the sheet is anywhere other than Hidden, including during drag or animation,
    // so a cancel still at its first step is dropped once the sheet is swiped away.
    LaunchedEffect(sheetState.currentValue) {
        onSetBusy(sheetState.currentValue != ModalBottomSheetValue.Hidden)
    }

    // Keyed on the flag, so it reruns only when the flag changes; a sheet swiped away leaves
    // isSheetVisible unchanged, and this effect does not reopen it until the flag goes false and
    // then true again.
    LaunchedEffect(isSheetVisible) {
        if (isSheetVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    // Only the top corners of the sheet are rounded
    val sheetShape = MaterialTheme.shapes.large.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize,
    )

    ModalBottomSheetLayout(
        sheetContent = {
            selectedAppointment?.run {
                ReservationBottomSheet(
                    appointment = this,
                    clubName = selectedId,
                    onCancel = onCancel,
                    onClose = onDismiss,
                )
            }
        },
        sheetState = sheetState,
        sheetShape = sheetShape,
    ) {
        // The list is the sheet's background content, and the prefetch callback is handed to it as
        // onReachedEnd.
        ScreenContent(
            topBar = topBar,
            loadingState = loadingState,
            appointments = appointments,
            onItemClick = onItemClick,
            selectedId = selectedId,
            isEnabled = isEnabled,
            isRefreshing = isRefreshing,
            onRetry = onRetry,
            onReachedEnd = onPrefetchDistanceReached,
            snackbarHostState = snackbarHostState,
        )
    }
}

/**
 * Collects the paging and refresh flows with collectAsStateWithLifecycle, so their collection
 * follows the composition's lifecycle, then maps view-model members onto the stateless overload.
 */
@Composable
fun ReservationsScreen(
    topBar: (@Composable () -> Unit)? = null,
    viewModel: ReservationsViewModel,
) {
    // Remembered once and given both to ReservationsScreenEffect and, through the stateless
    // overload, to the scaffold, so both use the same snackbar host.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val resources: Resources = context.resources

    val loadingState by viewModel.pagingState.collectAsStateWithLifecycle()

    ReservationsScreenEffect(viewModel, snackbarHostState, resources)
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()

    // The sheet is shown whenever any cancel state exists, whatever its status, and shows that
    // state's appointment; the sheet's close action and its busy reports go through helper-built
    // callbacks.
    ReservationsScreen(
        topBar = topBar,
        snackbarHostState = snackbarHostState,
        loadingState = loadingState,
        appointments = viewModel.appointmentItems,
        onItemClick = ReservationsScreenAppointmentClick(viewModel),
        selectedId = viewModel.clubName,
        isEnabled = viewModel.waitlistEnabled,
        isRefreshing = isRefreshing,
        onRetry = { viewModel.refresh() },
        isSheetVisible = viewModel.currentCancelState() != null,
        selectedAppointment = viewModel.currentCancelState()?.appointment,
        onCancel = { viewModel.cancelPersonalSession() },
        onDismiss = ReservationsScreenKeepReservation(viewModel),
        onSetBusy = ReservationsScreenCancelSheetStateChange(viewModel),
        onPrefetchDistanceReached = viewModel::onPrefetchDistanceReached,
    )
}

/**
 * Lays out the scaffold and the reservation list and watches scrolling to ask for the next page.
 */
@Composable
@Suppress("kotlin:S107")
fun ScreenContent(
    topBar: (@Composable () -> Unit)? = null,
    loadingState: PagingHelper.LoadingState,
    appointments: List<Appointment> = emptyList(),
    onItemClick: (Appointment) -> Unit = {},
    selectedId: String = "",
    isEnabled: Boolean = false,
    isRefreshing: Boolean,
    onRetry: () -> Unit,
    onReachedEnd: () -> Unit,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
) {
    // This one list state is passed to ReservationItem, so the end check below reads the layout of
    // the list actually drawn.
    val listState = rememberLazyListState()

    // Lets the long-running flow read the newest loading state without restarting; because it is a
    // State, a change to it also makes snapshotFlow re-evaluate.
    val currentLoadingState by rememberUpdatedState(loadingState)
    // The block is remembered against listState and onReachedEnd so the effect below sees a stable
    // lambda; it watches the list layout and calls onReachedEnd each time the last item is visible
    // while paging is idle, so a page that adds no rows still leads to the next one.
    val reachedEndEffect = remember<suspend CoroutineScope.() -> Unit>(listState, onReachedEnd) {
        {
            // Example: with 20 items and last visible index 19, 19 >= 19 holds, so the call fires
            // once paging is Idle; an empty list gives -1 >= -1, which also holds;
            // distinctUntilChanged means one call per change from false to true.
            snapshotFlow {
                val info = listState.layoutInfo
                val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
                last >= info.totalItemsCount - 1 && currentLoadingState == PagingHelper.LoadingState.Idle
            }.distinctUntilChanged().collect { if (it) onReachedEnd() }
        }
    }
    // Keyed on listState only, so the collection starts when the list state is first created and
    // keeps running while the list is shown.
    LaunchedEffect(listState, block = reachedEndEffect)

    // Built on the passed snackbar host, so snackbars sent to that host show in this scaffold.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)

    UserAppScaffold(
        scaffoldState = scaffoldState,
        topBar = { topBar?.invoke() },
        backgroundColor = LocalUserAppColors.current.background,
    ) {
        ReservationItem(
            listState = listState,
            loadingState = loadingState,
            appointments = appointments,
            selectedId = selectedId,
            isRefreshing = isRefreshing,
            isEnabled = isEnabled,
            onItemClick = onItemClick,
            onRetry = onRetry,
        )
    }
}

/**
 * Shown only for a CHARGE status with an appointment present; confirming goes on with the cancel
 * despite the charge, and dismissing drops the cancel state, which also hides the sheet.
 */
@Composable
fun ShowCancelChargeDialog(viewModel: ReservationsViewModel) {
    if (viewModel.currentCancelState()?.status == CancelStatus.CHARGE) {
        viewModel.currentCancelState()?.appointment?.let {
            ShowCancelReservationChargeDialog(
                it.cancelByDateTimeUtc,
                it.startDateTimeUtc,
                viewModel.clubPhoneNumber,
                onConfirm = {
                    viewModel.cancelPersonalSession()
                },
                onDismiss = {
                    viewModel.clearCancelState()
                }
            )
        }
    }
}

/**
 * Shown only for a DENIED status with an appointment; it offers no way forward, only dismissal,
 * which clears the cancel state.
 */
@Composable
fun ShowCancelDeniedDialog(viewModel: ReservationsViewModel) {
    if (viewModel.currentCancelState()?.status == CancelStatus.DENIED) {
        viewModel.currentCancelState()?.appointment?.let {
            ShowCancelReservationDeniedDialog(
                it.cancelByDateTimeUtc,
                it.startDateTimeUtc,
                viewModel.clubPhoneNumber,
                onDismiss = {
                    viewModel.clearCancelState()
                }
            )
        }
    }
}

/**
 * The appointment is checked for null but not passed on; confirming starts cancelPersonalSession,
 * and dismissing clears the cancel state.
 */
@Composable
fun ShowCancelReservationDialog(viewModel: ReservationsViewModel) {
    if (viewModel.currentCancelState()?.status == CancelStatus.CONFIRM) {
        if (viewModel.currentCancelState()?.appointment != null) {
            ShowCancelReservationConfirmationDialog(
                onConfirm = {
                    viewModel.cancelPersonalSession()
                },
                onDismiss = {
                    viewModel.clearCancelState()
                }
            )
        }
    }
}

@Composable
fun ShowInternetConnectionErrorDialog(viewModel: ReservationsViewModel) {
    // This dialog's visibility follows isInternetErrorShown, which a failed request for want of a connection sets; its button clears it.
    val state = viewModel.isInternetErrorShown
    // Both buttons reset the flag and also clear any cancel in progress, so the sheet and the
    // cancel dialogs close together with this one.
    if (state) {
        CommonAlertDialog(
            title = stringResource(R.string.session_full_dialog_title),
            text = stringResource(R.string.error_internet_connection),
            confirmText = stringResource(R.string.ok),
            onConfirm = { viewModel.updateInternetErrorShown(false); viewModel.clearCancelState() },
            onDismiss = { viewModel.updateInternetErrorShown(false); viewModel.clearCancelState() }
        )
    }
}

/**
 * Visible only for the BUSY state, and hidden for every other state.
 */
@Composable
fun ShowProgress(state: ReservationsViewModel.State) {
    ProgressDialog(visible = state == ReservationsViewModel.State.BUSY)
}
