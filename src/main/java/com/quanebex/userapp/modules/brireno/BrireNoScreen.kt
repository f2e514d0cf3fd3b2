/*
 * Renders the connected apps screen. The stateful overload takes the app list and the settings
 * handler from BrireNoViewModel and passes them to a stateless scaffold. That scaffold lists one
 * row per visible app that has a status, followed by a fixed settings row. Each row picks its
 * status color from the status and decides, from app type and status, whether a tap reaches the
 * app's onClick. Separate composables show the permission dialogs and the progress indicator by
 * matching BrireNoViewModel.State, and their buttons move the state back to IDLE.
 */
package com.quanebex.userapp.modules.brireno

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.theme.UserAppTheme

import androidx.compose.ui.graphics.Color
import app.base.ResourceStatus
import app.brireno.ConnectedStatus
import app.brireno.DisconnectedStatus
import app.theme3.ColorPalette

/**
 * Stateful entry point that reads the list and settings handler from the view model and delegates
 * to the stateless overload.
 */
@Composable
fun BrireNoScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    viewModel: BrireNoViewModel
) {
    // Remembered here so the same snackbar host survives recomposition; the stateless overload's
    // default would create a new one each call.
    val snackbarHostState = remember { SnackbarHostState() }
    // The settings callback is passed as a bound reference, so the stateless screen never touches
    // the view model itself.
    BrireNoScreen(
        navigationIcon = navigationIcon,
        snackbarHostState = snackbarHostState,
        apps = viewModel.brireNo,
        onSettingsClick = viewModel::onSettingsClicked
    )
}

/**
 * Stateless overload; the defaults let it be rendered without a view model, with an empty list
 * showing only the settings row.
 */
@Composable
fun BrireNoScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    apps: List<ConnectedApp> = emptyList(),
    onSettingsClick: () -> Unit = {}
) {
    // The scaffold state wraps the caller's host so snackbars shown through it appear in this
    // scaffold.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)

    // The top bar and the body both use the theme background color, so the bar blends into the
    // list beneath it.
    UserAppScaffold(
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.background,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.connected_apps)) },
                navigationIcon = navigationIcon,
                backgroundColor = MaterialTheme.colors.background
            )
        }
    ) {
        // Scrolling is applied to the column so a long app list stays reachable below the top
        // padding.
        val scrollState = rememberScrollState()
        // Padding is applied before verticalScroll, so the top gap stays fixed outside the
        // scrolling area while the content scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = currentAppDimens().spacing.medium)
                .verticalScroll(scrollState)
        ) {
            Group {
                // Every rendered row is followed by an ItemSpacer, so the last app row is also
                // separated from the settings row.
                for (app in apps) {
                    // Hidden apps are skipped entirely, so they get neither a row nor a spacer.
                    if (app.isVisible) {
                        // Apps without a known status get no row
                        app.status?.let { status ->
                            AppRowItem(
                                imageId = app.imageId,
                                nameResId = app.nameResId,
                                status = status,
                                type = app.type,
                                onClick = { app.onClick() }
                            )
                            // The spacer sits inside the status check, so the separator count
                            // follows the rendered rows, not the size of apps.
                            ItemSpacer()
                        }
                    }
                }

                // The settings row is always shown, even when apps is empty or every app is
                // filtered out.
                RowItem(
                    title = stringResource(id = R.string.connected_apps_settings),
                    onClick = onSettingsClick,
                    trailing = null
                )
            }
        }
    }
}

/**
 * Lays out a fixed 40 dp icon, the app name taking the remaining width, and the status label at
 * the end of the row.
 */
@Composable
fun AppRowItem(
    @DrawableRes imageId: Int,
    @StringRes nameResId: Int,
    status: ResourceStatus,
    type: ConnectedApp.Type,
    onClick: () -> Unit = {}
) {
    // Only the ConnectedStatus object gets the palette color; every other status, including
    // disconnected, falls back to the default color.
    val statusColor = if (status == ConnectedStatus.CONNECTED) Color(ColorPalette.paletteColor22.toULong()) else Color.Unspecified

    // Background comes before padding, so the surface color fills the whole row; clickable comes
    // after padding, so the touch target and ripple cover only the area inside the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(currentAppDimens().spacing.medium)
            .clickable {
                // Only Evolt or disconnected apps react to taps
                when {
                    // A tap fires onClick only when the type is Evolt or the status is
                    // DisconnectedStatus; any other combination is swallowed, so a connected
                    // non-Evolt row does nothing.
                    type == ConnectedApp.Type.Evolt || status is DisconnectedStatus -> onClick()
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so the row's name text is what describes it.
        Image(
            painter = painterResource(id = imageId),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        // weight(1f) makes the name take all the space between icon and status, which pushes the
        // status label to the row's end.
        Text(
            text = stringResource(id = nameResId),
            modifier = Modifier
                .padding(horizontal = currentAppDimens().spacing.medium)
                .weight(1f),
            style = MaterialTheme.typography.body1,
        )

        // The label text comes from status.messageResId, so each ResourceStatus supplies its own
        // message.
        Text(
            text = stringResource(id = status.messageResId),
            color = statusColor,
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Shows a message with a single OK button and no title, unlike the rationale dialog.
 */
@Composable
fun PermissionsAccessDeniedDialogView(model: BrireNoViewModel) {
    // The dialog is shown only while the state is PERMISSIONS_ACCESS_DENIED_SHOWING; confirming
    // sets IDLE, which removes it.
    if (model.state.value == BrireNoViewModel.State.PERMISSIONS_ACCESS_DENIED_SHOWING) {
        CommonAlertDialog(
            textRes = R.string.permission_access_denied_message,
            confirmRes = R.string.ok,
            onConfirm = { model.updateState(BrireNoViewModel.State.IDLE) }
        )
    }
}

/**
 * Declining only closes the dialog; no event is sent, so no permission request follows.
 */
@Composable
fun RequestPermissionsRationaleDialogView(model: BrireNoViewModel) {
    // Both buttons reset the state to IDLE, so the dialog leaves composition on the next read of
    // state; confirm also sends RequestPermissions after the reset.
    if (model.state.value == BrireNoViewModel.State.REQUEST_PERMISSIONS_RATIONALE_SHOWING) {
        CommonAlertDialog(
            titleRes = R.string.google_fit_permissions_request_title,
            textRes = R.string.google_fit_permissions_request_message,
            confirmRes = R.string.allow,
            onConfirm = {
                model.updateState(BrireNoViewModel.State.IDLE)
                model.coordinate(BrireNoViewModel.UiEvent.RequestPermissions)
            },
            dismissRes = R.string.not_allow,
            onDismiss = {
                model.updateState(BrireNoViewModel.State.IDLE)
            }
        )
    }
}

/**
 * ProgressDialog stays in composition in every state and is toggled through visible rather than
 * being removed.
 */
@Composable
fun ShowProgress(state: BrireNoViewModel.State) {
    // The progress dialog is visible only in BUSY; every other state hides it.
    ProgressDialog(visible = state == BrireNoViewModel.State.BUSY)
}
