/*
 * Provides a password login screen: the user enters a username and password, submits them through
 * PasswordLoginViewModel, and on success an analytics login event is logged and the app navigates
 * to the home destination. The fragment hosts a ComposeView whose content, LoginScreen, reads the
 * view model's current values and hands them to the stateless LoginScreenContent, which sends
 * edits and submissions back as callbacks. One-off results come back separately, through the view
 * model's sharedEvents, which the fragment collects.
 */
package com.quanebex.userapp.modules.auth.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.auth.login.BaseHiltLoginFragment
import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.inputError
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.launch

class PasswordLoginFragment : BaseHiltLoginFragment() {
    override fun getScreenName() = "Login via Password"

    /**
     * Lazily resolved on first access and scoped to this fragment, so the collector and the
     * composed screen share one view model instance.
     */
    private val viewModelDelegate by viewModels<PasswordLoginViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The collector is registered inside onCreateView, before the view is returned, and is
        // tied to the STARTED lifecycle state.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect {
                // LoginSucceeded is the only UiEffect handled here; any other effect falls through
                // this when without action.
                when (it) {
                    PasswordLoginViewModel.UiEffect.LoginSucceeded -> {
                        analytics.logEvent(IAnalytics.Event.Login)
                        // Passing null as the second argument gives no extra navigation options
                        // beyond the action itself.
                        navigateToWithOptions(
                            ActionOnlyNavDirections(R.id.action_passwordLoginFragment_to_homeFragment),
                            null
                        )
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    LoginScreen(viewModelDelegate) {
                        // Supplies the top bar's navigation icon; LoginScreenContent passes it
                        // straight to transparentAppBar.
                        fragmentNavBackIconWithAction()
                    }
                }
            }
        }
    }
}

/**
 * Reads each value from the view model at composition time and maps the username and password
 * callbacks to direct writes on the model's fields, so all validation stays in the view model.
 */
@Composable
fun LoginScreen(
    model: PasswordLoginViewModel,
    content: @Composable (() -> Unit)?,
) = LoginScreenContent(
    state = model.status.value,
    username = model.username.value,
    onUsernameChange = { model.username.value = it },
    usernameInvalid = model.usernameInvalid.value,
    password = model.password.value,
    onPasswordChange = { model.password.value = it },
    passwordInvalid = model.passwordInvalid.value,
    loginError = model.inputError.value,
    inputValid = model.inputValid.value,
    onSubmission = model::onSubmission,
    content = content,
)

/**
 * Every parameter has a default, so the layout can be composed without a view model; with the
 * defaults both fields are editable but the submit button is disabled, because inputValid is
 * false.
 */
@Composable
fun LoginScreenContent(
    state: PasswordLoginViewModel.State = PasswordLoginViewModel.State.IDLE,
    username: String = "",
    onUsernameChange: (String) -> Unit = {},
    usernameInvalid: Boolean = false,
    password: String = "",
    onPasswordChange: (String) -> Unit = {},
    passwordInvalid: Boolean = false,
    loginError: PasswordLoginViewModel.Error? = null,
    inputValid: Boolean = false,
    onSubmission: suspend () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
) {
    // onSubmission is a suspend function, so the click handler needs a scope; this one belongs to
    // the composition and is cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    UserAppScaffold(
        topBar = {
            transparentAppBar(navigationIcon = content)
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(currentAppDimens().spacing.regular),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.auth_login_header),
                    style = MaterialTheme.typography.h1,
                    modifier = Modifier.padding(currentAppDimens().spacing.regular),
                )
                // Editing is allowed only in the IDLE state, which locks the input while any other
                // state, such as a running submission, is active.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = username,
                    onValueChange = onUsernameChange,
                    enabled = (state) == PasswordLoginViewModel.State.IDLE,
                    label = { Text(text = stringResource(R.string.auth_login_input_username)) },
                    isError = usernameInvalid,
                )
                // The password is masked on screen, but the raw text still flows through
                // onPasswordChange.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = password,
                    onValueChange = onPasswordChange,
                    enabled = (state) == PasswordLoginViewModel.State.IDLE,
                    label = { Text(text = stringResource(R.string.auth_login_input_password)) },
                    isError = passwordInvalid,
                    visualTransformation = PasswordVisualTransformation()
                )
                Spacer(modifier = Modifier.height(currentAppDimens().spacing.regular))
                // No error row is drawn when loginError is null.
                loginError?.let {
                    inputError(
                        errorDescription = when (it) {
                            // Because this when produces a value, it must cover every Error
                            // constant; adding a new constant means adding a matching string here.
                            PasswordLoginViewModel.Error.INVALID_USERNAME -> stringResource(R.string.auth_login_error_invalidUsername)
                            PasswordLoginViewModel.Error.INVALID_PASSWORD -> stringResource(R.string.auth_login_error_invalidPassword)
                            PasswordLoginViewModel.Error.INVALID_CREDS -> stringResource(R.string.auth_login_error_invalidCreds)
                            PasswordLoginViewModel.Error.UNKNOWN -> stringResource(R.string.auth_login_error_unknown)
                        }
                    )
                }
                // The button is enabled only when the input is valid and the state is IDLE. For
                // example, valid input in a non-IDLE state still leaves it disabled.
                primaryButton(
                    text = stringResource(R.string.auth_login_input_submit),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        coroutineScope.launch {
                            // Each click launches a new coroutine; the IDLE check on enabled is
                            // the only guard against a second submission.
                            onSubmission()
                        }
                    },
                    enabled = inputValid && (state) == PasswordLoginViewModel.State.IDLE,
                )
            }
        }
    )
}
