/*
 * Hosts a Compose screen where the user types the code sent to their email, backed by a
 * fragment-scoped CreateByEmailVerifyCodeViewModel. While the fragment is started, one-off events
 * from the view model's sharedEvents go to a collector built with this fragment. The composition
 * reads view model state and sends user actions back as callbacks. The model-bound
 * CreateByEmailVerifyCodeScreen overload unpacks the view model into the stateless overload. That
 * overload picks the header, sub header, code field, resend and submit controls from timerLabel,
 * state, code and error. An empty timerLabel gives the expired layout, which has no code field.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowSessionHasExpiredDialog
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerifyCodeViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SubHeader
import com.quanebex.userapp.modules.auth.presentation.create.components.ResendButton
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.modules.auth.presentation.create.components.VerifyCodeDisclaimer
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.PinTextField
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.theme.currentAppDimens
import fonts.AppFonts
import kotlinx.coroutines.delay

open class CreateByEmailVerifyCodeFragment : InjectableFragment() {

    private val title = "Email Code Entry"
    override fun getScreenName(): String = title


    /**
     * Created by viewModels(), so the instance lives in this fragment's ViewModelStore and is
     * shared by event collection and the composition.
     */
    val viewModelDelegate: CreateByEmailVerifyCodeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before the view is returned, with STARTED handed to launchOnLifecycleState,
        // so event collection goes through launchWhenStarted.
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            launchWhenStarted()
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    val vm = viewModelDelegate
                    // Reading the flag inside composition recomposes the dialog whenever the flag
                    // changes.
                    ShowSessionHasExpiredDialog(show = vm.isSessionExpiredShown.value, onDismiss = vm::onNavigateBack)

                    // The fragment's back icon fills the snackbarHost slot, which the stateless
                    // overload passes on as the scaffold's appBar.
                    CreateByEmailVerifyCodeScreen(
                        snackbarHost = {
                            this@CreateByEmailVerifyCodeFragment.fragmentNavBackIconWithAction()
                        },
                        model = vm
                    )
                }
            }
        }
    }

    /**
     * Open and suspending so a subclass can replace how events are consumed; each emitted event is
     * handed to a CreateByEmailVerifyCodeCollector holding this fragment.
     */
    open suspend fun launchWhenStarted() {
        viewModelDelegate.sharedEvents.collect(
            CreateByEmailVerifyCodeCollector(this)
        )
    }
}

/**
 * Used as an expression without an else branch, so every Error value must be mapped here; the
 * rate-limit case reuses the phone flow's rate-limit string.
 */
fun errorMessageRes(error: CreateByEmailVerifyCodeViewModel.Error): Int =
    when (error) {
        CreateByEmailVerifyCodeViewModel.Error.UNKNOWN -> R.string.error_unknown
        CreateByEmailVerifyCodeViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
        CreateByEmailVerifyCodeViewModel.Error.EMAIL_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
        CreateByEmailVerifyCodeViewModel.Error.CODE_INVALID -> R.string.auth_createVerifyCode_error_codeInvalid
    }

@Composable
fun CreateByEmailVerifyCodeScreen(
    snackbarHost: (@Composable () -> Unit)? = null,
    model: CreateByEmailVerifyCodeViewModel,
) {
    // Only the two labels are unwrapped with .value; onHelp and onSubmit are wrapped in lambdas,
    // while the other callbacks are method references.
    CreateByEmailVerifyCodeScreen(
        snackbarHost = snackbarHost,
        state = model.state,
        email = model.email,
        code = model.code,
        timerLabel = model.timerLabel.value,
        resendLabel = model.resendLabel.value,
        error = model.error,
        onCodeChange = model::onCodeChange,
        onResendCode = model::resendCode,
        onHelp = { model.onHelp() },
        onSubmit = { model.onSubmit() },
    )
}

/**
 * Every parameter has a default, so the screen can be composed with no view model at all, showing
 * the IDLE state with empty texts.
 */
@Composable
fun CreateByEmailVerifyCodeScreen(
    snackbarHost: (@Composable () -> Unit)? = null,
    state: BaseVerifyCodeViewModel.State = BaseVerifyCodeViewModel.State.IDLE,
    email: String = "",
    code: String = "",
    timerLabel: String = "",
    resendLabel: String = "",
    error: CreateByEmailVerifyCodeViewModel.Error? = null,
    onCodeChange: (String) -> Unit = {},
    onResendCode: () -> Unit = {},
    onHelp: () -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    AuthScaffold(
        appBar = snackbarHost,
        onHelp = onHelp,
        body = {
            val headerRes = if (timerLabel.isEmpty()) {
                R.string.auth_codeExpiration_header_new
            } else {
                R.string.auth_createVerifyCode_header_new
            }
            Header(id = headerRes, modifier = Modifier.padding(vertical = currentAppDimens().spacing.regular))
            regularDivider()
            val subHeaderString = if (timerLabel.isEmpty()) {
                // Without a timer the sub header is formatted from the email alone; otherwise both
                // the email and the timer label are inserted.
                stringResource(id = R.string.auth_createByEmailVerifyCode_subHeader, email)
            } else {
                stringResource(
                    id = R.string.auth_createByEmailVerifyCode_subHeader_expiration,
                    email,
                    timerLabel
                )
            }
            // The timer label inside the sub header is shown in bold
            val subHeaderAnnotatedString = AnnotatedString.Builder().apply {
                append(subHeaderString)
                // The bold span runs from the first occurrence of timerLabel to its end. For
                // example, with "…expires in 04:59" and label "04:59" at index 16, characters 16
                // to 21 are bolded. With an empty label, indexOf returns 0, so the span is 0 to 0
                // and nothing is bolded.
                addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    subHeaderString.indexOf(timerLabel),
                    subHeaderString.indexOf(timerLabel) + timerLabel.length
                )
            }.toAnnotatedString()
            SubHeader(
                text = subHeaderAnnotatedString,
                modifier = Modifier.padding(top = currentAppDimens().spacing.regular)
            )
            if (timerLabel.isNotEmpty()) {
                // Keyed on error, so this runs when the field first appears and again whenever
                // error changes, requesting focus after a 200 ms delay.
                LaunchedEffect(error) {
                    delay(200)
                    focusRequester.requestFocus()
                }
                // Typing is allowed only in IDLE, and the field shows loading only in BUSY, so
                // RESENDING disables input without a spinner here.
                PinTextField(
                    text = code,
                    onValueChange = onCodeChange,
                    modifier = Modifier
                        .padding(top = currentAppDimens().spacing.large)
                        .focusRequester(focusRequester),
                    contentDescription = stringResource(R.string.auth_createVerifyCode_input_code),
                    enabled = state == BaseVerifyCodeViewModel.State.IDLE,
                    textStyle = TextStyle(
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.primary,
                        lineHeight = 36.5.sp,
                    ),
                    errorText = error?.let { stringResource(errorMessageRes(it)) },
                    isError = error != null,
                    isLoading = state == BaseVerifyCodeViewModel.State.BUSY,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (state == BaseVerifyCodeViewModel.State.IDLE && code.isNotBlank()) {
                                keyboardController?.hide()
                                onSubmit.invoke()
                            }
                        }
                    ),
                )
                // The disclaimer is hidden while resending and whenever resendLabel is non-empty,
                // so it appears only when a resend is neither running nor labelled.
                AnimatedVisibility(visible = state != BaseVerifyCodeViewModel.State.RESENDING && resendLabel.isEmpty()) {
                    VerifyCodeDisclaimer(text = stringResource(id = R.string.auth_createByEmailVerifyCode_disclaimer))
                }
            }

            val resendText = if (state == BaseVerifyCodeViewModel.State.RESENDING) {
                stringResource(R.string.auth_createVerifyCode_resending_code)
            } else {
                stringResource(R.string.auth_createVerifyCode_resend_code, resendLabel)
            }
            ResendButton(
                code = code,
                loadingText = resendLabel,
                remainingTime = resendText,
                errorMessage = error?.let { stringResource(errorMessageRes(it)) },
                isError = error != null,
                focusRequester = focusRequester,
                onClick = onResendCode,
            )
        },
        footer = {
            val busy = state == BaseVerifyCodeViewModel.State.BUSY
            val enabled = state == BaseVerifyCodeViewModel.State.IDLE && code.isNotBlank()
            SubmitButton(
                text = stringResource(R.string.auth_createByEmailVerifyCode_continue),
                onClick = {
                    keyboardController?.hide()
                    onSubmit.invoke()
                },
                isLoading = busy,
                enabled = enabled,
            )
        },
    )
}
