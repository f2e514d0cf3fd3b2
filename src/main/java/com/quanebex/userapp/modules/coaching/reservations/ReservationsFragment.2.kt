package com.quanebex.userapp.modules.coaching.reservations

import android.content.res.Resources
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.ReservationBottomSheet
import com.quanebex.userapp.modules.coaching.components.ReservationItem
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationChargeDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationConfirmDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationDeniedDialog
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.paging.PagingHelper
import com.quanebex.userapp.shared.theme.LocalUserAppColors
import kotlinx.coroutines.CoroutineScope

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
    // skipHalfExpanded makes show() go straight to Expanded, so currentValue is only ever Hidden
    // or Expanded once settled.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Reports busy while the sheet is anywhere other than Hidden, including during drag or
    // animation, so the view model can block other work until the sheet is fully closed.
    LaunchedEffect(sheetState.currentValue) {
        onSetBusy(sheetState.currentValue != ModalBottomSheetValue.Hidden)
    }

    // Drives the sheet from isSheetVisible rather than letting the sheet own its state; show() and
    // hide() suspend, and a new key value cancels an animation still running.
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
                    selectedId = selectedId,
                    onCancel = onCancel,
                    onDismiss = onDismiss,
                )
            }
        },
        sheetState = sheetState,
        sheetShape = sheetShape,
    ) {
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
 * Binds the stateless ReservationsScreen to the view model; state and events flow in one direction
 * so the inner screen can be previewed without a view model.
 */
@Composable
fun ReservationsScreen(
    topBar: (@Composable () -> Unit)? = null,
    viewModel: ReservationsViewModel,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Resources are read once here so the collector below can resolve string ids outside
    // composition.
    val resources: Resources = context.resources

    val loadingState by viewModel.loadingState.collectAsStateWithLifecycle()

    // Keyed on the flow instance, so collection restarts only if screenState is replaced; each
    // emitted id becomes one snackbar, and showSnackbar suspends so messages queue in order.
    LaunchedEffect(viewModel.screenState) {
        viewModel.screenState.collect { messageRes ->
            snackbarHostState.showSnackbar(resources.getString(messageRes))
        }
    }
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()

    // Visibility and selection both come from getCancelState(), so clearing the cancel state hides
    // the sheet and drops its appointment together.
    ReservationsScreen(
        topBar = topBar,
        snackbarHostState = snackbarHostState,
        loadingState = loadingState,
        appointments = viewModel.appointmentItems.value,
        onItemClick = { viewModel.onAppointmentClick(it) },
        selectedId = viewModel.clubName,
        isEnabled = viewModel.waitlistEnabled.value,
        isRefreshing = isRefreshing,
        onRetry = { viewModel.refresh() },
        isSheetVisible = viewModel.getCancelState() != null,
        selectedAppointment = viewModel.getCancelState()?.appointment,
        onCancel = { viewModel.cancelPersonalSession() },
        onDismiss = { viewModel.clearCancelState() },
        onSetBusy = { viewModel.setBusy(it) },
        onPrefetchDistanceReached = viewModel::onPrefetchDistanceReached,
    )
}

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
    val listState = rememberLazyListState()

    // The block is remembered against listState and onReachedEnd so the effect below sees a stable
    // lambda; it runs once per listState key, and a changed onReachedEnd alone does not relaunch
    // it.
    val reachedEndEffect = remember<suspend CoroutineScope.() -> Unit>(listState, onReachedEnd) {
        {
            onReachedEnd()
        }
    }
    // Keyed on listState only, so onReachedEnd is called when the list state is first created, not
    // each time the end of the list is reached.
    LaunchedEffect(listState, block = reachedEndEffect)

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

@Composable
fun ShowCancelChargeDialog(viewModel: ReservationsViewModel) {
    // Each dialog below shows only for its own CancelStatus, so at most one of them is visible for
    // a given cancel state.
    if (viewModel.getCancelState()?.status == CancelStatus.CHARGE) {
        viewModel.getCancelState()?.appointment?.let {
            ShowCancelReservationChargeDialog(
                it.afNumber,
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

@Composable
fun ShowCancelDeniedDialog(viewModel: ReservationsViewModel) {
    if (viewModel.getCancelState()?.status == CancelStatus.DENIED) {
        viewModel.getCancelState()?.appointment?.let {
            ShowCancelReservationDeniedDialog(
                it.afNumber,
                it.startDateTimeUtc,
                viewModel.clubPhoneNumber,
                onDismiss = {
                    viewModel.clearCancelState()
                }
            )
        }
    }
}

@Composable
fun ShowCancelReservationDialog(viewModel: ReservationsViewModel) {
    if (viewModel.getCancelState()?.status == CancelStatus.CONFIRM) {
        // The confirm dialog needs no appointment fields, but is still skipped when the
        // appointment is null.
        if (viewModel.getCancelState()?.appointment != null) {
            ShowCancelReservationConfirmDialog(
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
    // This dialog's visibility follows isBusy, the same flag set from sheet state above.
    val state by viewModel.isBusy
    if (state) {
        CommonAlertDialog(
            title = stringResource(R.string.session_full_dialog_title),
            message = stringResource(R.string.error_internet_connection),
            confirmText = stringResource(R.string.ok),
            onConfirm = { viewModel.clearCancelState() },
            onDismiss = { viewModel.clearCancelState() }
        )
    }
}

@Composable
fun ShowProgress(state: ReservationsViewModel.State) {
    // The dialog is always composed; only its visible flag follows State.BUSY.
    ProgressDialog(visible = state == ReservationsViewModel.State.BUSY)
}
