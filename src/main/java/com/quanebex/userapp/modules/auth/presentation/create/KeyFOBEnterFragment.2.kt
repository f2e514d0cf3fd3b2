package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.KeyFobInfo
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun KeyFOBScreen(
    topBar: (@Composable () -> Unit)? = null,
    viewModel: KeyFOBEnterViewModel,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    // Reading each State's value here subscribes this composable, so it recomposes whenever the
    // view model updates the fob text or the error.
    KeyFOBScreen(
        topBar = topBar,
        keyFOB = viewModel.keyFob.value,
        onKeyFOBChange = viewModel::onKeyFOBChange,
        onHelp = viewModel::onHelp,
        error = viewModel.error.value,
        bottomBar = bottomBar,
    )
}

/**
 * Content composable for the Key FOB enter screen.
 * Shows the Key FOB input field.
 *
 * @param error the current error of the Key FOB input field, or null if there is none.
 */
@Composable
fun KeyFOBScreen(
    topBar: (@Composable () -> Unit)? = null,
    keyFOB: String = "",
    onKeyFOBChange: (String) -> Unit = {},
    onHelp: () -> Unit = {},
    error: KeyFOBEnterViewModel.Error? = null,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    // The scaffold's get-help action calls the same handler as the view model's help event.
    AuthScaffold(
        topBar = topBar,
        bottomBar = bottomBar,
        onGetHelp = onHelp,
    ) {
        Header(
            stringRes = R.string.auth_createByKeyFOB_header_new,
            modifier = Modifier.padding(
                bottom = currentAppDimens().spacing.regular,
            )
        )
        regularDivider()

        Text(
            text = stringResource(R.string.auth_createByKeyFOB_label),
            style = LocalTypography.current.body1
        )

        InputTextField(
            modifier = Modifier.padding(top = currentAppDimens().spacing.small),
            text = keyFOB,
            onTextChanged = onKeyFOBChange,
            label = stringResource(id = R.string.key_fob),
            hint = stringResource(R.string.auth_createByKeyFOB_placeholder),
            hasError = error != null,
            errorText = error?.let {
                stringResource(
                    when (it) {
                        KeyFOBEnterViewModel.Error.INVALID -> R.string.expanding_input_keyfob_error
                        KeyFOBEnterViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
                    }
                )
            } ?: "",
        )

        KeyFobInfo()
    }
}
