package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.VerificationScreen
import com.quanebex.userapp.modules.auth.presentation.shared.AuthTextFieldItem
import infolink.InfoLink

/**
 * Every parameter has a default, so the screen can be called with none of them set.
 */
@Composable
fun PhoneAlternateVerificationScreen(
    state: BaseVerificationViewModel.State = BaseVerificationViewModel.State.IDLE,
    input: BaseVerificationViewModel.Input = BaseVerificationViewModel.Input.LASTNAME,
    error: BaseVerificationViewModel.Error? = null,
    lastName: String = "",
    email: String = "",
    keyFob: String = "",
    onTextEntered: (String, BaseVerificationViewModel.Input) -> Unit = { _, _ -> },
    onKeyFobInfo: () -> Unit = { },
    onSubmission: () -> Unit = { },
    onSkip: () -> Unit = { },
    onHelp: () -> Unit = { },
    canSubmit: Boolean = false,
) {
    // hasError is true for any error, so every field is flagged at once; the message is the
    // connection text only for NO_INTERNET and the field's own text otherwise.
    val lastNameField = AuthTextFieldItem(
        value = lastName,
        onChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.LASTNAME) } },
        label = stringResource(R.string.expanding_input_lastname),
        placeholder = stringResource(R.string.expanding_input_lastname_placeholder),
        errorMessage = stringResource(
            if (error == BaseVerificationViewModel.Error.NO_INTERNET)
                R.string.error_internet_connection else R.string.expanding_input_lastname_error
        ),
        hasError = error != null,
        isSelected = input == BaseVerificationViewModel.Input.LASTNAME,
    )

    // Unlike the other two fields, the email message depends on the error kind, and any other
    // non-null error leaves the message null while hasError is still true.
    val emailField = AuthTextFieldItem(
        value = email,
        onChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.EMAIL) } },
        label = stringResource(R.string.expanding_input_email),
        description = stringResource(R.string.expanding_input_email_description),
        placeholder = stringResource(R.string.expanding_input_email_placeholder),
        errorMessage = when (error) {
            BaseVerificationViewModel.Error.NO_INTERNET -> stringResource(R.string.error_internet_connection)
            BaseVerificationViewModel.Error.EMAIL_NOT_FOUND -> stringResource(
                R.string.expanding_input_email_error_doesnt_match
            )
            BaseVerificationViewModel.Error.EMAIL_INVALID -> stringResource(
                R.string.expanding_input_email_error_phone_alternate
            )
            else -> null
        },
        hasError = error != null,
        isSelected = input == BaseVerificationViewModel.Input.EMAIL,
    )

    val keyFobField = AuthTextFieldItem(
        value = keyFob,
        onChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.KEY_FOB) } },
        label = stringResource(R.string.expanding_input_keyfob),
        description = stringResource(R.string.expanding_input_keyfob_description),
        infoLink = InfoLink(
            stringResource(R.string.expanding_input_keyfob_info_decs),
            onKeyFobInfo,
        ),
        placeholder = stringResource(R.string.expanding_input_keyfob_placeholder),
        errorMessage = stringResource(
            if (error == BaseVerificationViewModel.Error.NO_INTERNET)
                R.string.error_internet_connection else R.string.expanding_input_keyfob_error
        ),
        hasError = error != null,
        isSelected = input == BaseVerificationViewModel.Input.KEY_FOB,
    )

    // The fields are passed as email, last name, then key fob, which is not the order they are
    // built in; the list order is the order VerificationScreen receives them.
    VerificationScreen(
        state = state,
        inputs = listOf(emailField, lastNameField, keyFobField),
        canSubmit = canSubmit,
        onSubmission = onSubmission,
        onSkip = onSkip,
        onHelp = onHelp,
        header = {
            Header(R.string.auth_verification_header)
        },
    )
}

@Composable
fun PhoneAlternateVerificationScreenForViewModel(
    viewModel: CreatePhoneAlternateVerificationViewModel,
) {
    // Reading each .value here ties this composable to those state holders, so it recomposes when
    // any of them changes.
    PhoneAlternateVerificationScreen(
        state = viewModel.uiState.value,
        input = viewModel.selectedInput.value,
        error = viewModel.error.value,
        lastName = viewModel.lastName.value,
        email = viewModel.email.value,
        canSubmit = viewModel.canSubmit(),
        onTextEntered = viewModel::onStringItemSelectedOrChanged,
        onKeyFobInfo = { viewModel.termsAccepted.value = true },
        onSubmission = viewModel::onSubmission,
        onSkip = {
            viewModel.coordinate(BaseVerificationViewModel.VerificationEvent.Cancelled)
        },
        onHelp = {
            viewModel.coordinate(BaseVerificationViewModel.VerificationEvent.Dismissed)
        },
        keyFob = viewModel.keyFob.value,
    )
}
