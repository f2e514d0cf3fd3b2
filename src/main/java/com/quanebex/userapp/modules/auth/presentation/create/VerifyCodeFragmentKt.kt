/*
 * Renders the Compose screen for entering a phone verification code. VerifyCodeScreen reads values
 * from VerifyCodeViewModel and passes them, with its callbacks, into the stateless
 * VerifyCodeContent, which lays out the header, the subheader with a bold timer, the code input,
 * the disclaimer, the resend button and the progress dialog. An empty timer label means the code
 * has expired, which hides the input and the disclaimer. The digitBoxesEnabled flag picks either a
 * fixed-length PIN field that shows loading inline, or a free text field backed by a progress
 * dialog. errorMessageId turns each Error into the string shown by both the input and the resend
 * button.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerifyCodeViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SubHeader
import com.quanebex.userapp.modules.auth.presentation.create.components.ResendButton
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.modules.auth.presentation.create.components.VerifyCodeDisclaimer
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.PinTextField
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.DialogOrientation
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.R
import fonts.AppFonts

/**
 * Holds no state of its own, so it can be previewed with only phoneNumber set; every other
 * parameter has a default that draws an idle screen with no timer.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VerifyCodeContent(
    state: BaseVerifyCodeViewModel.State = BaseVerifyCodeViewModel.State.IDLE,
    digitBoxesEnabled: Boolean = false,
    phoneNumber: String,
    code: String = "",
    timerLabel: String = "",
    resendLabel: String = "",
    onCodeChange: (String) -> Unit = {},
    error: VerifyCodeViewModel.Error? = null,
    onResend: () -> Unit = {},
    method: IAuthService.AuthMethod = IAuthService.AuthMethod.SMS,
    onHelp: () -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    // This can be null when no soft keyboard controller is available, so every hide call below
    // goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Continue is enabled only when the code is non-blank and the state is IDLE, so it stays
    // disabled while BUSY and while RESENDING.
    AuthScaffold(
        onHelp = onHelp,
        footer = {
            val continueText = stringResource(R.string.auth_createByPhone_continue)
            val continueEnabled = code.isNotBlank() && state == BaseVerifyCodeViewModel.State.IDLE
            SubmitButton(
                text = continueText,
                onClick = {
                    keyboardController?.hide()
                    onSubmit()
                },
                enabled = continueEnabled,
                // BUSY shows in the code boxes or the progress dialog below; the button keeps its text.
                isLoading = false
            )
        },
        body = {
            // Without an expiration label the code has expired
            val headerRes = if (timerLabel.isNotEmpty()) R.string.auth_createVerifyCode_header_new
            else R.string.auth_codeExpiration_header_new
            Header(headerRes, Modifier.padding(vertical = currentAppDimens().spacing.medium))

            val subHeader = if (timerLabel.isEmpty()) {
                // The expired variant formats only the phone number, so timerLabel is absent and
                // indexOf on the empty label gives an empty bold range at 0.
                stringResource(R.string.auth_createVerifyCode_subHeader, phoneNumber)
            } else {
                // With timerLabel "04:59", the bold span runs from the first index of "04:59" in
                // the formatted text to that index plus 5.
                stringResource(R.string.auth_createVerifyCode_subHeader_expiration, phoneNumber, timerLabel)
            }
            val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
            val start = subHeader.indexOf(timerLabel)
            val end = subHeader.indexOf(timerLabel) + timerLabel.length
            val annotatedSubHeader = AnnotatedString(
                subHeader,
                listOf(AnnotatedString.Range(boldStyle, start, end))
            )
            SubHeader(annotatedSubHeader, Modifier.padding(top = currentAppDimens().spacing.medium))

            if (timerLabel.isNotEmpty()) {
                // The input is drawn only while a timer label exists, so an expired code leaves
                // just the headers and the resend button.
                if (digitBoxesEnabled) {
                    // The requester is remembered so that the modifier and the LaunchedEffect
                    // below share the same instance across recompositions.
                    val focusRequester = remember { FocusRequester() }
                    // The when has no else, so adding an AuthMethod breaks the build until its
                    // code length is set here.
                    val length = when (method) {
                        IAuthService.AuthMethod.SMS -> 6
                        IAuthService.AuthMethod.VOICE_CALL -> 5
                    }
                    // Input is locked in every state except IDLE, and BUSY appears as loading
                    // inside the boxes. Done only hides the keyboard and never submits.
                    PinTextField(
                        text = code,
                        onValueChange = onCodeChange,
                        modifier = Modifier
                            .padding(top = currentAppDimens().spacing.large)
                            .focusRequester(focusRequester),
                        contentDescription = stringResource(R.string.auth_createVerifyCode_input_code),
                        maxLength = length,
                        enabled = state == BaseVerifyCodeViewModel.State.IDLE,
                        textStyle = TextStyle(
                            fontSize = 30.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFonts.primary,
                            lineHeight = 36.5.sp
                        ),
                        errorText = error?.let { stringResource(errorMessageId(it)) },
                        isError = error != null,
                        isLoading = state == BaseVerifyCodeViewModel.State.BUSY,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
                    )
                    // The Unit key runs this once each time the branch enters composition, for
                    // example when a new timer label brings the input back after expiry.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                } else {
                    // This requester is separate from the PIN one because only one branch is
                    // composed at a time.
                    val focusRequester = remember { FocusRequester() }
                    // Uses a phone keyboard instead of NumberPassword, and the Send action only
                    // hides the keyboard; submitting still needs the Continue button.
                    InputTextField(
                        modifier = Modifier
                            .padding(top = currentAppDimens().spacing.large)
                            .focusRequester(focusRequester),
                        value = code,
                        onValueChange = onCodeChange,
                        label = stringResource(R.string.auth_createVerifyCode_input_code),
                        isError = error != null,
                        error = error?.let { stringResource(errorMessageId(it)) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Send
                        ),
                        keyboardActions = KeyboardActions(onSend = { keyboardController?.hide() })
                    )
                    // Focuses the text field once when this branch enters composition, the same as
                    // the PIN branch.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }
                // The disclaimer is shown only when not RESENDING and resendLabel is empty, and it
                // animates in and out as either condition changes.
                AnimatedVisibility(
                    visible = state != BaseVerifyCodeViewModel.State.RESENDING && resendLabel.isEmpty()
                ) {
                    // The wording follows the delivery method, SMS or voice call.
                    val disclaimer = when (method) {
                        IAuthService.AuthMethod.SMS -> stringResource(R.string.auth_createVerifyCode_disclaimer_sms)
                        IAuthService.AuthMethod.VOICE_CALL -> stringResource(R.string.auth_createVerifyCode_disclaimer_call)
                    }
                    VerifyCodeDisclaimer(disclaimer)
                }
            }

            val resendText = when (state) {
                // While RESENDING, the fixed "resending" or "redialing" text replaces the label,
                // so resendLabel is not shown.
                BaseVerifyCodeViewModel.State.RESENDING -> {
                    val resendingRes = when (method) {
                        IAuthService.AuthMethod.SMS -> R.string.auth_createVerifyCode_resending_code
                        IAuthService.AuthMethod.VOICE_CALL -> R.string.auth_createVerifyCode_redialing
                    }
                    stringResource(resendingRes)
                }
                else -> when (method) {
                    // Outside RESENDING, resendLabel is formatted into the method's text and, with
                    // timerLabel, the mapped error and the RESENDING flag, is passed by position
                    // to ResendButton.
                    IAuthService.AuthMethod.SMS ->
                        stringResource(R.string.auth_createVerifyCode_resend_code, resendLabel)
                    IAuthService.AuthMethod.VOICE_CALL ->
                        stringResource(R.string.auth_createVerifyCode_call_me_again, resendLabel)
                }
            }
            val resendFocusRequester = remember { FocusRequester() }
            ResendButton(
                timerLabel,
                resendLabel,
                resendText,
                error?.let { stringResource(errorMessageId(it)) },
                state == BaseVerifyCodeViewModel.State.RESENDING,
                resendFocusRequester,
                onResend
            )

            if (!digitBoxesEnabled) {
                // Used only in text-field mode, where the field has no inline loading; it is
                // visible exactly while the state is BUSY.
                ProgressDialog(
                    state == BaseVerifyCodeViewModel.State.BUSY,
                    stringResource(R.string.auth_createVerifyCode_confirmingCode),
                    DialogOrientation.HORIZONTAL
                )
            }
        }
    )
}

/**
 * Composes nothing unless the view model's flag is set. OK clears the flag, while the Settings
 * button calls onCheckTime.
 */
@Composable
fun ShowIncorrectTimeDialog(viewModel: VerifyCodeViewModel) {
    // Reading .value during composition subscribes this function, so it recomposes when the flag
    // flips.
    if (viewModel.isIncorrectTimeErrorShown.value) {
        CommonAlertDialog(
            title = stringResource(R.string.oops),
            text = stringResource(R.string.error_incorrect_time),
            confirmText = stringResource(R.string.ok),
            onConfirm = viewModel::onDismissIncorrectTimeError,
            dismissText = stringResource(R.string.settings),
            onDismiss = viewModel::onCheckTime
        )
    }
}

/**
 * Connects the view model to the content; it keeps no state and only forwards values and method
 * references.
 */
@Composable
fun VerifyCodeScreen(
    viewModel: VerifyCodeViewModel
) {
    // timerLabel and resendLabel are read through .value here, so every timer tick recomposes the
    // content with the new labels.
    VerifyCodeContent(
        state = viewModel.state,
        digitBoxesEnabled = viewModel.digitBoxesEnabled,
        phoneNumber = viewModel.phoneNumber,
        code = viewModel.code,
        timerLabel = viewModel.timerLabel.value,
        resendLabel = viewModel.resendLabel.value,
        onCodeChange = viewModel::onCodeChange,
        error = viewModel.error,
        onResend = viewModel::resendCode,
        method = viewModel.method,
        onHelp = viewModel::onHelp,
        onSubmit = viewModel::onSubmit,
    )
}

/**
 * Shared by the PIN field, the text field and the resend button, so one error shows the same
 * message in each place.
 */
fun errorMessageId(error: VerifyCodeViewModel.Error): Int {
    // The when has no else, so adding an Error value breaks the build until it is mapped here.
    return when (error) {
        VerifyCodeViewModel.Error.CODE_INVALID -> R.string.auth_createVerifyCode_error_codeInvalid
        // Both rate-limit errors map to one message, whatever the delivery method.
        VerifyCodeViewModel.Error.SMS_RATE_LIMIT,
        VerifyCodeViewModel.Error.VOICE_CALL_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
        VerifyCodeViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
        VerifyCodeViewModel.Error.UNKNOWN -> R.string.auth_createVerifyCode_error_unknown
    }
}
