/*
 * Renders the access type confirmation screen and its dialogs. SelectedAccessTypeScreen reads the
 * view model's access type, busy state and pass flag into the stateless UI and routes its two
 * actions back. ShowDialog maps a pending popup type to a message, and
 * ShowInternetConnectionErrorDialog shows while the view model's showNoInternet flag is set and
 * clears it on either button.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.accesstype.AccessPopupMapper
import app.accesstype.AccessTypeMapper
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.currentAppDimens
import typography.descriptionStyle

/**
 * Confirms the chosen access type: a digital key is first added to the wallet, a key fob is saved at once.
 */
@Composable
fun SelectedAccessTypeScreenUi(
    navFlow: NavFlow,
    accessType: AccessType,
    errorMessage: String?,
    isLoading: Boolean,
    isPassAdded: Boolean = false,
    header: @Composable (() -> Unit)? = null,
    onAddPass: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    UserAppScaffold(topBar = { transparentAppBar(header) }) {
        Column(
            modifier = Modifier.fillMaxSize().padding(currentAppDimens().spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every access type other than DIGITAL_KEY is drawn as a key fob: icon, title and
            // description all switch on this one check.
            val isDigitalKey = accessType == AccessType.DIGITAL_KEY
            // A null content description marks the icon as decorative; the title below names the
            // option.
            Image(painterResource(if (isDigitalKey) R.drawable.ic_digital_key else R.drawable.ic_key_fob), null)
            Text(
                stringResource(if (isDigitalKey) R.string.add_pass_dk else R.string.selected_access_type_kf_option),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                style = MaterialTheme.typography.h2,
            )
            Text(
                if (isDigitalKey) stringResource(R.string.add_pass_subtitle) else stringResource(R.string.selected_access_type_kf_option_desc),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.descriptionStyle,
            )
            // A null errorMessage draws nothing; otherwise the text shows in the theme's error
            // color under the description.
            errorMessage?.let { Text(it, color = MaterialTheme.colors.error) }
            // A digital key that is not in the wallet yet is added first; saving follows the add.
            if (isDigitalKey && !isPassAdded) {
                // Clicks on the wallet image are disabled while loading, so a second tap can't
                // start another add during the first.
                Image(
                    painterResource(R.drawable.add_to_googlewallet_button_content),
                    stringResource(R.string.add_pass_to_wallet),
                    modifier = Modifier.padding(top = currentAppDimens().spacing.large)
                        .clickable(enabled = !isLoading, onClick = onAddPass),
                )
            } else {
                // Shown for a key fob, or for a digital key once isPassAdded is true; it too is
                // disabled while loading.
                primaryButton(
                    stringResource(R.string.confirm),
                    modifier = Modifier.fillMaxWidth().padding(top = currentAppDimens().spacing.large),
                    enabled = !isLoading,
                    onClick = onConfirm,
                )
            }
        }
    }
}

/**
 * isLoading is true only in the BUSY state, and confirm converts the access type with
 * AccessTypeMapper before passing it to updatePreferredAccessType.
 */
@Composable
fun SelectedAccessTypeScreen(
    header: @Composable (() -> Unit)? = null,
    viewModel: SelectedAccessTypeViewModel,
) = SelectedAccessTypeScreenUi(
    navFlow = viewModel.navFlow,
    accessType = viewModel.accessType,
    errorMessage = null,
    isLoading = viewModel.screenState == SelectedAccessTypeViewModel.State.BUSY,
    isPassAdded = viewModel.isPassAdded,
    header = header,
    onAddPass = viewModel::onAddPass,
    onConfirm = { viewModel.updatePreferredAccessType(AccessTypeMapper.toAccessTypeChoice(viewModel.accessType)) },
)

@Composable
fun ShowDialog(
    popupType: SelectedAccessTypeViewModel.PopupType?,
    onPopupOkClick: () -> Unit,
    onPopupDismissed: () -> Unit,
) {
    // popupType ?: return leaves the composable with nothing drawn when no popup is pending. For
    // the remaining types valueOf looks up a PassCommonPopupType by the same name and throws
    // IllegalArgumentException if there is none.
    val message = when (popupType ?: return) {
        SelectedAccessTypeViewModel.PopupType.DOWNLOAD_DIGITAL_KEY_ERROR -> stringResource(R.string.selected_access_type_download_failed_desc)
        SelectedAccessTypeViewModel.PopupType.UPDATE_ACCESS_TYPE_ERROR -> stringResource(R.string.selected_access_type_update_failed_desc)
        // The other popup types carry the names of the common pass popups.
        else -> AccessPopupMapper.getPopupMessage(PassCommonPopupType.valueOf(popupType.name))
    }
    // OK and outside dismissal go to separate callbacks, so the caller can treat them differently.
    CommonAlertDialog(
        title = stringResource(R.string.oops),
        text = message,
        confirmText = stringResource(R.string.ok),
        onConfirm = onPopupOkClick,
        onDismissRequest = onPopupDismissed,
    )
}

@Composable
fun ShowInternetConnectionErrorDialog(viewModel: SelectedAccessTypeViewModel) {
    // Reads the flag on each composition; both the button and a dismiss request set it back to
    // false, so the dialog ends the same way either way.
    if (!viewModel.showNoInternet) return
    CommonAlertDialog(
        title = stringResource(R.string.error_internet_connection_title),
        text = stringResource(R.string.error_internet_connection),
        confirmText = stringResource(R.string.ok),
        onConfirm = { viewModel.showNoInternet = false },
        onDismissRequest = { viewModel.showNoInternet = false },
    )
}
