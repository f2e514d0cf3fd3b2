/*
 * Builds the access-type selection screen in Compose. A stateless content composable draws a
 * title, an illustration, a description and two buttons. A screen wrapper binds that content to a
 * view model: it owns one remembered snackbar host state, collects the view model's error flow in
 * a launched effect, and passes down the NFC state and submit handler. Each button reports either
 * a digital key or a keyfob through the submit callback. A separate dialog composable shows an
 * alert for a pass popup type, or nothing when that type is null.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.googewallet.PassesManager.NfcState
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.tertiaryButton
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import app.accesstype.AccessPopupMapper
import typography.descriptionStyle

/**
 * Every parameter has a default, so this can be rendered without a view model, for example in a
 * preview.
 */
@Composable
fun AccessTypeContent(
    nfcState: NfcState = NfcState.NOT_PRESENT,
    topBar: @Composable (() -> Unit)? = null,
    onSubmit: (AccessType) -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
) {
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = { transparentAppBar(topBar) },
    ) {
        // Because padding comes after verticalScroll, the padding is inside the scrolled content
        // and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(rememberScrollState())
                .padding(currentAppDimens().spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.access_type_title),
                modifier = Modifier.padding(horizontal = currentAppDimens().spacing.large),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2,
            )

            // The null content description marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painterResource(R.drawable.access_type_illustration),
                null,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(
                        vertical = currentAppDimens().spacing.small,
                    )
            )

            // A bold SpanStyle is passed to highlightedStringResource to style the highlighted
            // parts of the description.
            Text(
                highlightedStringResource(
                    R.string.access_type_description,
                    SpanStyle(fontWeight = FontWeight.Bold),
                ),
                modifier = Modifier
                    .padding(horizontal = currentAppDimens().spacing.medium)
                    .padding(bottom = currentAppDimens().spacing.large),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.descriptionStyle,
            )

            // The digital key button is usable only while nfcState.hasNfc is true, so with the
            // default NOT_PRESENT state it is disabled.
            primaryButton(
                stringResource(R.string.access_type_select_dk),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = currentAppDimens().spacing.medium,
                        bottom = currentAppDimens().spacing.large,
                    ),
                enabled = nfcState.hasNfc,
                onClick = { onSubmit(AccessType.DIGITAL_KEY) },
            )

            // This button has no enabled argument, so the keyfob choice stays available whatever
            // the NFC state is.
            tertiaryButton(
                modifier = Modifier
                    .padding(horizontal = currentAppDimens().spacing.small)
                    .padding(vertical = currentAppDimens().spacing.large),
                text = stringResource(R.string.access_type_select_kf),
                onClick = { onSubmit(AccessType.KEYFOB) }
            )
        }
    }
}

@Composable
fun AccessTypeScreen(
    topBar: @Composable (() -> Unit)? = null,
    viewModel: AccessTypeViewModel,
) {
    // The host state is remembered so that one instance survives recomposition and is shared by
    // the error collector and the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resources are read here in composable scope because composition locals cannot be read inside
    // the effect's coroutine, which uses this captured value instead.
    val resources = LocalContext.current.getResources()

    // Keyed on the flow instance, collection restarts only if errorFlow becomes a different
    // object, and it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.errorFlow) {
        // Only the unknown-error signal produces a message; every other signal is ignored here.
        viewModel.errorFlow.collect { signal: AccessTypeViewModel.ErrorSignal ->
            when (signal) {
                is AccessTypeViewModel.ErrorSignal.UnknownError -> {
                    // showSnackbar suspends until the snackbar goes away, and collect runs its
                    // block one signal at a time, so later signals wait until then.
                    snackbarHostState.showSnackbar(
                        resources.getString(R.string.error_unknown)
                    )
                }

                else -> Unit
            }
        }
    }

    // The NFC state's current value is read at composition and passed down as a plain value.
    AccessTypeContent(
        nfcState = viewModel.nfcState.value,
        topBar = topBar,
        onSubmit = viewModel::onSubmit,
        snackbarHostState = snackbarHostState
    )
}

/**
 * A null popupType means no dialog is shown.
 */
@Composable
fun ShowAccessPassDialog(
    popupType: PassCommonPopupType?,
    onDismiss: () -> Unit,
) {
    // Returning early emits no UI, which hides the dialog.
    if (popupType == null) {
        return
    }
    // The message text comes from AccessPopupMapper for the given popup type. Confirming only
    // calls onDismiss, so the dialog stays up until the caller passes null.
    CommonAlertDialog(
        title = stringResource(id = R.string.oops),
        text = AccessPopupMapper.getPopupMessage(popupType),
        confirmText = stringResource(R.string.ok),
        onConfirm = onDismiss,
    )
}
