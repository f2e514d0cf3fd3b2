/*
 * Builds the account settings screen in Compose. The fragment hosts a ComposeView that draws a
 * read-only profile layout and the delete-confirm, delete-error, photo-picker and progress
 * dialogs, all driven by AccountViewModel. Most dialogs appear when the view model's accountState
 * value matches their state; the delete-error dialog instead reads deleteAlertShowing. User taps
 * go back as setState calls or view model methods, and one-off events from sharedEvents go to
 * AccountEditCollector for navigation. AccountScreen reads view model state and formats it into
 * plain strings for the stateless AccountScreenLayout.
 */
package com.quanebex.userapp.modules.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.account.components.UserDataView
import com.quanebex.userapp.modules.account.components.formatHeight
import com.quanebex.userapp.modules.account.components.formatWeight
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.composephoto.AttachmentDialog
import com.quanebex.userapp.shared.composephoto.PhotoSource
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.appTheme
import dates.formatDate
import logging.AppLogger

class AccountFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the event collector, dialogs and screen below
     * share one instance, which survives configuration changes.
     */
    private val viewModel by viewModels<AccountViewModel>()

    override fun getScreenName() = "App Account Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // Event collection is tied to the STARTED lifecycle state through launchOnLifecycleState
        // and kept outside setContent, so navigation is not started from composition.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(AccountEditCollector(this@AccountFragment))
        }

        // The dialogs come before the screen, and each shows only when the state it checks
        // matches, so normally only the profile layout is visible.
        setContent {
            UserAppTheme {
                viewModel.AttachmentDialogView()
                viewModel.DeletingAlertDialogView()
                viewModel.DeletingAccountErrorDialogView()
                ShowProgress(viewModel.accountState.value)
                AccountScreen(
                    content = { fragmentNavBackIconWithAction() },
                    viewModel = viewModel,
                )
            }
        }
    }

}

/**
 * Stateless layout: every value arrives as a parameter with an empty default, so it can render
 * with no view model. When content is given, it becomes the top bar's navigation icon.
 */
@Composable
fun AccountScreenLayout(
    state: SnackbarHostState = SnackbarHostState(),
    content: @Composable (() -> Unit)? = null,
    invertNameOrder: Boolean = false,
    onEditClick: () -> Unit = {},
    avatarUrl: String = "",
    displayName: String = "",
    onAvatarClick: () -> Unit = {},
    firstName: String = "",
    lastName: String = "",
    email: String = "",
    phoneNumber: String = "",
    birthDate: String = "",
    gender: String = "",
    height: String = "",
    weight: String = "",
    onDeleteClick: () -> Unit = {},
) {
    // rememberScaffoldState wraps the SnackbarHostState passed in, so a caller that keeps that
    // host state can show snackbars on this scaffold.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = state),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.account_profile_details_title)) },
                navigationIcon = content,
                backgroundColor = MaterialTheme.colors.surface,
                actions = {
                    TextButton(onClick = { onEditClick() }) {
                        Text(stringResource(R.string.edit))
                    }
                }
            )
        },
        backgroundColor = LocalExtendedColors.current.background,
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // editable = false keeps the profile fields read-only on this screen; changes start
            // from the top bar's edit button.
            UserDataView(
                isLastNameFirst = invertNameOrder,
                editable = false,
                avatarUrl = avatarUrl,
                name = displayName,
                onAvatarClick = onAvatarClick,
                firstName = firstName,
                lastName = lastName,
                email = email,
                phone = phoneNumber,
                birthdate = birthDate,
                gender = gender,
                height = height,
                weight = weight,
            )
            // The delete button sits last in the scrolling column, and its bottom padding comes
            // from the theme's screenBottom spacing.
            tertiaryButtonStyled(
                modifier = Modifier.padding(top = 24.dp, bottom = appTheme().spacing.screenBottom),
                text = stringResource(R.string.account_delete_app_account),
                textAlign = TextAlign.Center,
                onClick = onDeleteClick
            )
        }
    }
}

/**
 * The dialog never hides itself: the caller must stop composing it from onDismiss or onConfirm.
 * The confirm button uses the theme's error and onError colors.
 */
@Composable
fun CommonDialog(
    title: String,
    text: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Tapping outside the dialog does not dismiss it; only the buttons do.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = { onConfirm() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.error,
                    contentColor = MaterialTheme.colors.onError
                )
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = { Text(title) },
        text = { Text(text) }
    )
}

/**
 * Connects AccountViewModel to AccountScreenLayout by reading each value and turning it into
 * display text; an empty string stands for any missing field.
 */
@Composable
fun AccountScreen(
    content: @Composable (() -> Unit)? = null,
    viewModel: AccountViewModel
) {
    // remember keeps one SnackbarHostState across recompositions. Creating it inline would give
    // the scaffold a new snackbar host on every redraw.
    val state = remember { SnackbarHostState() }
    // collectAsState recomposes this screen when the measurement units change, so height and
    // weight are reformatted in the new units.
    val measureUnitsType by viewModel.measureUnitsFlow.collectAsState()

    // A null gender or DID_NOT_ANSWER gives "" instead of a title. A null height or weight also
    // gives "", and any other value is formatted in the current units. Taps on the avatar or
    // delete button only change the view model state, which makes the matching dialog appear.
    AccountScreenLayout(
        state = state,
        content = content,
        invertNameOrder = viewModel.invertNameOrder.value,
        onEditClick = viewModel::onEditClick,
        avatarUrl = viewModel.avatarUrl.value,
        displayName = viewModel.displayName.value,
        onAvatarClick = { viewModel.setState(AccountViewModel.State.ATTACHMENT_DIALOG_SHOWING) },
        firstName = viewModel.firstName.value,
        lastName = viewModel.lastName.value,
        email = viewModel.email.value,
        phoneNumber = viewModel.phoneNumber.value,
        birthDate = formatDate(viewModel.birthDate.value),
        gender = viewModel.gender.value
            ?.takeIf { it != UserService.Demographics.Gender.DID_NOT_ANSWER }
            ?.let { stringResource(it.titleResId) } ?: "",
        height = viewModel.height.value?.let { formatHeight(it, measureUnitsType) } ?: "",
        weight = viewModel.weight.value?.let { formatWeight(it, measureUnitsType) } ?: "",
        onDeleteClick = { viewModel.setState(AccountViewModel.State.DELETING_ALERT_SHOWING) }
    )
}

/**
 * Photo picker for the avatar, offering camera and gallery, shown only in
 * ATTACHMENT_DIALOG_SHOWING. Dismissing it resets the state to IDLE.
 */
@Composable
internal fun AccountViewModel.AttachmentDialogView() {
    // A picked image is only stored in avatarUri. onAvatarChange runs from the camera callback
    // when it reports true and avatarUri is not empty, or from onVideoPicked with any non-empty
    // URI. Uri.EMPTY counts as no selection, and both callbacks log the URI whether or not it was
    // used.
    AttachmentDialog(
        types = listOf(PhotoSource.PhotoCamera, PhotoSource.Gallery),
        showDialog = accountState.value == AccountViewModel.State.ATTACHMENT_DIALOG_SHOWING,
        onDismiss = { setState(AccountViewModel.State.IDLE) },
        onImagePicked = { if (it != Uri.EMPTY) { avatarUri.value = it } },
        onCameraResult = {
            if (it && avatarUri.value != Uri.EMPTY) { onAvatarChange(avatarUri.value) }
            AppLogger.log("Image uri = ${avatarUri.value}")
        },
        onVideoPicked = {
            if (it != Uri.EMPTY) { onAvatarChange(it) }
            AppLogger.log("Image uri = $it")
        },
    )
}

/**
 * Delete-error dialog driven by the deleteAlertShowing flag rather than accountState, so it does
 * not depend on the current state; OK clears the flag.
 */
@Composable
internal fun AccountViewModel.DeletingAccountErrorDialogView() {
    if (deleteAlertShowing.value) {
        SimpleInfoDialog(
            title = stringResource(R.string.account_delete_account_dialog_error_title),
            buttonText = stringResource(R.string.ok),
            onButtonClick = { deleteAlertShowing.value = false }
        ) { Text(stringResource(R.string.account_delete_account_dialog_error_text)) }
    }
}

/**
 * Asks for deletion confirmation only in DELETING_ALERT_SHOWING. Cancel returns to IDLE, and
 * confirm calls onDeleteAccountButtonClicked, leaving any later state change to the view model.
 */
@Composable
internal fun AccountViewModel.DeletingAlertDialogView() {
    if (accountState.value == AccountViewModel.State.DELETING_ALERT_SHOWING) {
        CommonDialog(
            title = stringResource(R.string.account_delete_account_dialog_title),
            text = stringResource(R.string.account_delete_account_dialog_text),
            onDismiss = { setState(AccountViewModel.State.IDLE) },
            onConfirm = { onDeleteAccountButtonClicked() },
        )
    }
}

/**
 * The progress dialog is visible for BUSY and hidden for every other state.
 */
@Composable
internal fun ShowProgress(state: AccountViewModel.State) {
    ProgressDialog(visible = state == AccountViewModel.State.BUSY)
}
