/*
 * Hosts the email-entry step of account creation as a Compose screen inside a fragment. The
 * fragment collects the view model's shared events while it is at least started, handing them to a
 * CreateByEmailStateCollector, and renders CreateByEmailRoute in a ComposeView. CreateByEmailRoute
 * reads the view model's state, email text, validity flag and error and passes them, with
 * callbacks, to the stateless CreateByEmailScreen. Typing clears the error; pressing Done either
 * submits or, when submitting is not allowed, runs a local email check that sets or clears the
 * error.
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
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import android.util.Patterns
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.inputError
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.delay

/**
 * Open so a subclass can override launchWhenStarted; the screen name and view creation are final
 * and cannot change.
 */
open class CreateByEmailFragment : InjectableFragment() {
    /**
     * Returned unchanged by getScreenName.
     */
    private val title: String = "Enter email linking"
    val viewModel: CreateByEmailViewModel by viewModels<CreateByEmailViewModel>()

    final override fun getScreenName(): String {
        return this.title
    }

    /**
     * Suspends for as long as the shared events flow is collected; each event goes to a
     * CreateByEmailStateCollector bound to this fragment.
     */
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(CreateByEmailStateCollector(this))
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // Event collection is tied to the STARTED state through launchOnLifecycleState, not to the
        // composition, so it runs apart from what the screen draws.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            launchWhenStarted()
        }
        return ComposeView(layoutInflater.context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view merely detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserAppTheme {
                    CreateByEmailRoute(
                        topBar = {
                            this@CreateByEmailFragment.fragmentNavBackIconWithAction()
                        },
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}

@Composable
fun CreateByEmailRoute(
    topBar: (@Composable () -> Unit)? = null,
    viewModel: CreateByEmailViewModel,
) {
    // View model values are read here and passed down, so CreateByEmailScreen never touches the
    // view model and can also be shown with its defaults alone.
    CreateByEmailScreen(
        state = viewModel.state.value,
        email = viewModel.emailText,
        canSubmit = viewModel.emailValid.value,
        error = viewModel.error.value,
        onEmailChanged = {
            viewModel.email.value = it
            viewModel.setError(null)
        },
        onSubmit = viewModel::onSubmit,
        onEmailIgnored = {
            val email = viewModel.emailText
            if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                viewModel.setError(CreateByEmailViewModel.FieldError.INVALID_EMAIL)
            } else if (viewModel.error.value !is CreateByEmailViewModel.InputError) {
                // A well-formed email clears the error only when the current error is not an
                // InputError, so an InputError such as NO_INTERNET stays shown.
                viewModel.setError(null)
            }
        },
        topBar = topBar,
        onBack = {
            viewModel.coordinate(CreateByEmailViewModel.Event.Dismiss)
        }
    )
}

/**
 * Every value comes in as a parameter and every user action goes out through a callback; the only
 * local state is focus.
 */
@Composable
fun CreateByEmailScreen(
    topBar: (@Composable () -> Unit)? = null,
    state: CreateByEmailViewModel.State = CreateByEmailViewModel.State.IDLE,
    email: String = "",
    canSubmit: Boolean = false,
    error: CreateByEmailViewModel.FormError? = null,
    onEmailChanged: (String) -> Unit = {},
    onEmailIgnored: () -> Unit = {},
    onSubmit: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Focus
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recomposition; the effect below also runs on first
    // composition, so the field gets focus when the screen opens.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(error) { // refocus the field whenever the error changes
        delay(200L)
        focusRequester.requestFocus()
    }

    // onHelp is wired to onBack, which in the route dispatches Event.Dismiss.
    AuthScaffold(
        appBar = topBar,
        onHelp = onBack,
        footer = {
            if (error is CreateByEmailViewModel.InputError) {
                // The footer message is shown only for InputError values; any value without a
                // mapped string falls back to the generic unknown-error text.
                inputError(
                    null,
                    stringResource(
                        when (error) {
                            CreateByEmailViewModel.FieldError.INVALID_EMAIL -> R.string.auth_createByEmail_invalid_email
                            CreateByEmailViewModel.FieldError.EMAIL_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
                            CreateByEmailViewModel.InputError.NO_INTERNET -> R.string.error_internet_connection
                            else -> R.string.error_unknown
                        }
                    ),
                )
            }
            SubmitButton(
                text = stringResource(R.string.auth_createByEmail_submit),
                onClick = {
                    keyboardController?.hide()
                    onSubmit()
                },
                isLoading = state == CreateByEmailViewModel.State.BUSY,
                enabled = state != CreateByEmailViewModel.State.BUSY && canSubmit,
            )
        },
    ) {
        Header(
            id = R.string.auth_createByEmail_header,
            modifier = Modifier
                .padding(
                    bottom = currentAppDimens().spacing.regular
                ),
        )
        regularDivider()
        // Disabled while BUSY, so the text cannot change during a submission.
        InputTextField(
            modifier = Modifier
                .padding(
                    top = currentAppDimens().spacing.small
                )
                .focusRequester(focusRequester),
            value = email,
            onValueChange = onEmailChanged,
            placeholder = stringResource(R.string.auth_createByEmail_placeholder),
            enabled = state != CreateByEmailViewModel.State.BUSY,
            error = (error as? CreateByEmailViewModel.FieldError)?.let {
                // Inline error text and the isError flag are set only for FieldError values, using
                // their own mapping with the same unknown-error fallback.
                stringResource(
                    when (it) {
                        CreateByEmailViewModel.FieldError.INVALID_EMAIL -> R.string.auth_createByEmail_invalid_email
                        CreateByEmailViewModel.FieldError.EMAIL_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
                        else -> R.string.error_unknown
                    }
                )
            },
            isError = error is CreateByEmailViewModel.FieldError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (state != CreateByEmailViewModel.State.BUSY && canSubmit) {
                        // Done follows the same rule as the submit button: it submits only when
                        // not BUSY and canSubmit, hiding the keyboard first. Otherwise
                        // onEmailIgnored checks the text. For example, with "ab" and canSubmit
                        // false, the check sets INVALID_EMAIL, the changed error restarts the
                        // effect, and the field is refocused after 200 ms.
                        keyboardController?.hide()
                        onSubmit()
                    }
                    else onEmailIgnored()
                }
            )
        )
    }
}
