/*
 * Builds the verification step of account creation in Compose. A stateless screen lays out three
 * expandable inputs: last name, birthdate and key fob. A wrapper fills that screen from
 * CreateEmailVerificationViewModel, passing its current values down and routing typing, date
 * picks, submit, skip and help back as method references or small lambdas. Only the input equal to
 * the selected Input is expanded, so the view model's selectedInput decides which field is open. A
 * separate popup composable shows an age message while the view model's birthdayRejected flag is
 * true.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel.Error
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel.Input
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel.State
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel.VerificationEvent
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.VerificationScreen
import com.quanebex.userapp.modules.auth.presentation.shared.AuthTextFieldItem
import com.quanebex.userapp.shared.components.CommonAlertDialog
import dates.DateDefaults
import infolink.InfoLink
import model.DatePickerItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Every parameter has a default, so the screen can render with no arguments. The last-name and
 * key-fob fields are marked as errors whenever any error is set. The birthdate field is marked for
 * any error except Error.BIRTHDAY_INVALID.
 */
@Composable
fun EmailVerificationScreen(
    state: State = State.IDLE,
    input: Input = Input.LASTNAME,
    error: Error? = null,
    lastName: String = "",
    keyFob: String = "",
    birthdate: LocalDate? = null,
    minimumAge: Long = 16,
    onTextEntered: (String, Input) -> Unit = { _, _ -> },
    onBirthdateEntered: (LocalDate?, Input) -> Unit = { _, _ -> },
    onTermsAccepted: () -> Unit = {},
    onSubmit: () -> Unit = {},
    canSubmit: Boolean = true,
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {},
) {
    // Each remember is keyed on its callback, so the wrapping lambda keeps the same identity
    // across recompositions until that callback changes. Each lambda tags the value with its own
    // Input, which lets one onTextEntered handle both text fields. The birthdate placeholder
    // formats DateDefaults.placeholderDate in the device locale's short date style. The key-fob
    // InfoLink runs onTermsAccepted when activated.
    VerificationScreen(
        state = state,
        inputs = listOf(
            AuthTextFieldItem(
                value = lastName,
                title = stringResource(R.string.expanding_input_lastname),
                placeholder = stringResource(R.string.expanding_input_lastname_placeholder),
                errorText = stringResource(R.string.expanding_input_lastname_error),
                isError = (error != null),
                expanded = (input == Input.LASTNAME),
                onValueChange = remember(onTextEntered) {
                    { value: String -> onTextEntered(value, Input.LASTNAME) }
                }
            ),
            DatePickerItem(
                date = birthdate,
                title = stringResource(R.string.expanding_input_birthdate),
                placeholder = stringResource(
                    R.string.expanding_input_birthdate_placeholder,
                    DateDefaults.placeholderDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                ),
                errorText = stringResource(R.string.expanding_input_birthdate_error),
                isError = (error != null && error != Error.BIRTHDAY_INVALID),
                expanded = (input == Input.BIRTHDATE),
                onDateSelected = remember(onBirthdateEntered) {
                    { date: LocalDate? -> onBirthdateEntered(date, Input.BIRTHDATE) }
                }
            ),
            AuthTextFieldItem(
                value = keyFob,
                title = stringResource(R.string.expanding_input_keyfob),
                subtitle = stringResource(R.string.expanding_input_keyfob_description),
                info = InfoLink(
                    stringResource(id = R.string.expanding_input_keyfob_info_decs),
                    onTermsAccepted
                ),
                placeholder = stringResource(R.string.expanding_input_keyfob_placeholder),
                errorText = stringResource(R.string.expanding_input_keyfob_error),
                isError = (error != null),
                expanded = (input == Input.KEY_FOB),
                onValueChange = remember(onTextEntered) {
                    { value: String -> onTextEntered(value, Input.KEY_FOB) }
                }
            ),

        ),
        enabled = canSubmit,
        onSubmit = onSubmit,
        onSkip = onSkip,
        onHelp = onHelp,
    ) {
        // The trailing lambda is the header content that VerificationScreen places above the
        // inputs.
        Header(R.string.auth_verification_header)
    }
}

/**
 * Takes the view model itself rather than plain values, because confirming writes straight to its
 * birthdayRejected flag.
 */
@Composable
fun BirthdayErrorPopupView(
    viewModel: CreateEmailVerificationViewModel
) {
    // Shown while birthdayRejected is true; confirming clears the flag.
    if (viewModel.birthdayRejected.value) {
        // The message string is formatted with the view model's minimum age, so the shown limit
        // matches the value returned by getMinimumAge().
        CommonAlertDialog(
            title = stringResource(R.string.onboarding_birthday_error_popup_title),
            text = stringResource(
                R.string.onboarding_birthday_age_error_message,
                viewModel.getMinimumAge()
            ),
            confirmText = stringResource(R.string.ok),
            onConfirm = { viewModel.birthdayRejected.value = false }
        )
    }
}

/**
 * Overload chosen by argument type: passing a CreateEmailVerificationViewModel selects this
 * wrapper instead of the stateless screen.
 */
@Composable
fun EmailVerificationScreen(
    viewModel: CreateEmailVerificationViewModel
) {
    // Skip sends VerificationEvent.Cancelled and help sends VerificationEvent.Dismissed through
    // coordinate. The info link on the key-fob field sets termsAccepted to true.
    EmailVerificationScreen(
        state = viewModel.uiState.value,
        input = viewModel.selectedInput.value,
        error = viewModel.error.value,
        lastName = viewModel.lastName.value,
        keyFob = viewModel.keyFob.value,
        birthdate = viewModel.birthdate.value,
        minimumAge = viewModel.getMinimumAge(),
        onTextEntered = viewModel::onTextEntered,
        onBirthdateEntered = viewModel::onBirthdateEntered,
        onTermsAccepted = {
            viewModel.termsAccepted.value = true
        },
        onSubmit = viewModel::onSubmission,
        canSubmit = viewModel.canSubmit,
        onSkip = { viewModel.coordinate(VerificationEvent.Cancelled) },
        onHelp = { viewModel.coordinate(VerificationEvent.Dismissed) }
    )
}
