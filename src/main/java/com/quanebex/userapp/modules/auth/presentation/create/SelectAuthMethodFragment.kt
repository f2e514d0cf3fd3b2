/*
 * Shows a screen where the user picks how to get a verification code and hands the user's actions
 * to SelectAuthMethodViewModel. The fragment builds a ComposeView whose content is
 * SelectAuthMethodScreen, which reads the view model's values and passes them, with its handler
 * methods, into the stateless SelectAuthMethodContent. Taps on a method, submit or help go back to
 * the view model. The view model answers through sharedEvents, which the fragment collects and
 * turns into navigation.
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
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodViewModel.UiEvent
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.navigation.ActionOnlyNavDirections
import app.nav.args.SelectAuthMethodFragmentBase
import app.nav.args.SelectAuthMethodToVerifyCodeDirections
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SelectMethodContent
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.shared.components.DialogOrientation
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.inputError
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import authmethod.SelectableMethod
import typography.subtitle
import kotlin.collections.emptyList

/**
 * Holds no UI state itself; it owns the view model and maps each UiEvent to a navigation action.
 */
class SelectAuthMethodFragment : SelectAuthMethodFragmentBase() {
    override fun getScreenName() = "Contact Code Type"

    /**
     * The viewModels delegate scopes the view model to this fragment, so the Compose tree and the
     * event collector below use the same instance.
     */
    val viewModelDelegate by viewModels<SelectAuthMethodViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is set up before the view is returned, through launchOnLifecycleState with
        // Lifecycle.State.STARTED, so events are handled from the start of the fragment's life.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect { event ->
                when (event) {
                    is UiEvent.VerifyCode -> {
                        // Copies the event's fields one to one into the argument object for the
                        // verify-code destination.
                        val model = VerifyCodeModel(
                            phoneNumber = event.phoneNumber,
                            oktaUsername = event.oktaUsername,
                            shouldLinkAccount = event.shouldLinkAccount,
                            authMethod = event.authMethod
                        )
                        navigateToWithOptions(SelectAuthMethodToVerifyCodeDirections(model), null)
                    }
                    // Retry does not resend a request; it opens the global support destination.
                    UiEvent.Retry -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }
                    // Dismissed leaves this screen by navigating up from this fragment's own
                    // NavController.
                    UiEvent.Dismissed -> {
                        NavHostFragment.findNavController(this@SelectAuthMethodFragment).navigateUp()
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the Compose
            // content is released when the fragment's view is destroyed rather than when it is
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    SelectAuthMethodScreen(viewModelDelegate)
                }
            }
        }
    }
}

/**
 * Stateless; every input comes in as a parameter. With the defaults it draws an empty SMS screen
 * in the IDLE state with no error and no-op callbacks.
 */
@Composable
fun SelectAuthMethodContent(
    list: List<SelectableMethod<SelectAuthMethodViewModel.AuthMethod>> = emptyList(),
    method: IAuthService.AuthMethod = IAuthService.AuthMethod.SMS,
    state: SelectAuthMethodViewModel.State = SelectAuthMethodViewModel.State.IDLE,
    error: SelectAuthMethodViewModel.Error? = null,
    onAuthMethodSelected: (SelectAuthMethodViewModel.AuthMethod) -> Unit = {},
    onSubmit: () -> Unit = {},
    onHelp: () -> Unit = {},
) {

    // In the body, the subheader gets 6 as its format argument for SMS and 5 for any other method.
    // The progress dialog shows for every state except IDLE.
    AuthScaffold(
        onHelp = onHelp,
        footer = {
            if (error != null) {
                // The when is used as a value over an enum, so it must cover every Error constant;
                // adding a constant will not compile until it is mapped here.
                val resource = when(error){
                    SelectAuthMethodViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
                    SelectAuthMethodViewModel.Error.VOICE_CALL_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
                    // The SMS and voice-call rate limits share one message, so the user sees the
                    // same text for either.
                    SelectAuthMethodViewModel.Error.SMS_RATE_LIMIT -> R.string.auth_createByPhone_error_rateLimit
                    SelectAuthMethodViewModel.Error.INVALID_PHONE -> R.string.auth_createByPhone_error_invalidPhone
                    SelectAuthMethodViewModel.Error.UNACCEPTED_TERMS -> R.string.auth_createByPhone_error_unacceptedTerms
                    SelectAuthMethodViewModel.Error.UNKNOWN -> R.string.auth_createByPhone_error_unknown
                }
                inputError(message = stringResource(resource))
            }
            val message = when(method){
                // The button label follows the selected method, so switching to VOICE_CALL changes
                // what the submit button says.
                IAuthService.AuthMethod.SMS -> stringResource(R.string.auth_select_auth_method_sms_desc)
                IAuthService.AuthMethod.VOICE_CALL -> stringResource(R.string.auth_select_auth_method_voice_call_desc)
            }
            val submit = remember(onSubmit) { { onSubmit() } }

            primaryButton(
                text = message,
                modifier = Modifier.fillMaxWidth(1f),
                onClick = submit,
                textAlign = TextAlign.Center,
            )
        },
        body = {
            Header(
                id = R.string.auth_select_auth_method_header_highlighted,
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.small),
            )
            Text(
                text = stringResource(
                    R.string.auth_select_auth_method_subheader,
                    if (method == IAuthService.AuthMethod.SMS) 6 else 5
                ),
                style = MaterialTheme.typography.subtitle(),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.small),
            )
            ProgressDialog(
                visible = state != SelectAuthMethodViewModel.State.IDLE,
                message = stringResource(R.string.auth_createVerifyCode_pleaseWait),
                orientation = DialogOrientation.HORIZONTAL,
            )
            SelectMethodContent(
                methods = list,
                onSelect = onAuthMethodSelected,
            )
        },
    )
}



/**
 * Reads each value from the view model while composing and passes the view model's methods as the
 * callbacks, so the content never holds the view model itself.
 */
@Composable
fun SelectAuthMethodScreen(model: SelectAuthMethodViewModel) {
    // authMethod is read as a plain property, while the list, state and error are read through
    // .value.
    SelectAuthMethodContent(
        list = model.methodItems.value,
        method = model.authMethod,
        state = model.state.value,
        error = model.errorState.value,
        onAuthMethodSelected = model::onAuthMethodSelected,
        onSubmit = model::onSubmit,
        onHelp = model::onHelp,
    )
}
