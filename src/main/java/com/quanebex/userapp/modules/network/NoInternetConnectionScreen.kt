/*
 * Builds the no-connection alert from the shared service alert layout, with a retry button whose
 * state follows the start-up view model. The stateless content takes a state and a callback, and
 * the screen wrapper supplies both from the model.
 */
package com.quanebex.userapp.modules.network

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivityViewModel
import com.quanebex.userapp.StartupActivityViewModel.State
import com.quanebex.userapp.modules.servicealert.ServiceAlertScreen
import com.quanebex.userapp.shared.components.tertiaryButtonStyled

/**
 * Defaults of IDLE and a no-op retry let this render without a view model. While the state is
 * BUSY, the button shows a loading indicator and is disabled, so a retry cannot be started again
 * until the state changes.
 */
@Composable
fun NoInternetConnectionContent(
    state: State = State.IDLE,
    onRetry: () -> Unit = {}
) {
    ServiceAlertScreen(
        painter = painterResource(R.drawable.ic_no_connection),
        title = stringResource(R.string.error_internet_connection_title),
        message = stringResource(R.string.error_internet_connection_description),
        extraContent = {
            tertiaryButtonStyled(
                text = stringResource(R.string.error_retry),
                isLoading = state == State.BUSY,
                enabled = state != State.BUSY,
                onClick = onRetry,
            )
        }
    )
}

/**
 * Passes the current uiState value and binds retry to restoreCredentials. Whatever the model emits
 * as a result is handled by the fragment's event collector, not here.
 */
@Composable
fun NoInternetConnectionScreen(model: StartupActivityViewModel) {
    NoInternetConnectionContent(
        state = model.uiState.value,
        onRetry = model::restoreCredentials
    )
}
