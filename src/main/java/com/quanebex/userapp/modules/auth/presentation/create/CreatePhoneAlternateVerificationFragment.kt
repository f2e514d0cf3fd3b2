/*
 * Runs the membership verification step for sign-up with an alternate phone, as a fragment whose
 * whole view is a Compose screen. The fragment collects the view model's shared events and turns
 * each one into a navigation away from this step. The screen reads the view model's values and
 * sends text edits and button actions back to it. PhoneAlternateVerificationScreenForViewModel
 * binds those values to the stateless PhoneAlternateVerificationScreen, which builds three text
 * fields and hands them to VerificationScreen. The key fob info sheet is opened and closed through
 * the view model's termsAccepted value.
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
import androidx.navigation.ActionOnlyNavDirections
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowKeyFOBInfoScreen
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.nav.args.PhoneAlternateVerificationToCompleteDirections
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.VerificationScreen
import com.quanebex.userapp.modules.auth.presentation.shared.AuthTextFieldItem
import infolink.InfoLink

class CreatePhoneAlternateVerificationFragment : InjectableFragment() {

    override fun getScreenName() = "Verify Membership - Multi"

    /**
     * Scoped to this fragment by viewModels(), so the same instance serves both the event
     * collector and the Compose content.
     */
    val viewModel: CreatePhoneAlternateVerificationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is set up before the view is returned, through launchOnLifecycleState with
        // STARTED. Each of the three VerificationEvent kinds maps to one navigation.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is BaseVerificationViewModel.VerificationEvent.VerificationComplete -> {
                        // A completed verification carries its membership forward, not only
                        // linking it.
                        navigateToWithOptions(
                            PhoneAlternateVerificationToCompleteDirections(
                                user = event.userMembershipDTO,
                                onlyLinking = false
                            ),
                            null
                        )
                    }
                    is BaseVerificationViewModel.VerificationEvent.Cancelled -> {
                        // Skip goes back to the basic info step by a fixed action id, with no
                        // extra nav options.
                        navigateToWithOptions(
                            ActionOnlyNavDirections(R.id.action_createPhoneAlternateVerificationFragment_to_createBasicInfoFragment),
                            null
                        )
                    }
                    is BaseVerificationViewModel.VerificationEvent.Dismissed -> {
                        // Help leaves the flow for the global support destination; unlike the
                        // other two branches it uses navigateTo with no options argument.
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the content is
            // torn down with the fragment's view rather than when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // When this is true, ShowKeyFOBInfoScreen is shown. The key fob info link sets
                    // it to true and dismissing the sheet sets it back to false, so the sheet and
                    // the form share this one flag.
                    val termsAccepted = viewModel.termsAccepted.value
                    ShowKeyFOBInfoScreen(show = termsAccepted, onDismiss = {viewModel.termsAccepted.value = false})
                    PhoneAlternateVerificationScreenForViewModel(viewModel)
                }
            }
        }
    }
}

/**
 * Stateless form: every value comes in as a parameter and every change goes out through a
 * callback. With the defaults it renders idle and empty, with the last name input selected and
 * submission disabled.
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
    // Each onValueChange lambda is remembered with onTextEntered as its key, so it is rebuilt only
    // when that callback changes, and it tags the text with its field's Input. Any non-null error
    // marks all three fields as errored. This field tells only NO_INTERNET apart and shows its
    // generic error for every other error.
    val lastNameField = AuthTextFieldItem(
        value = lastName,
        onValueChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.LASTNAME) } },
        title = stringResource(R.string.expanding_input_lastname),
        placeholder = stringResource(R.string.expanding_input_lastname_placeholder),
        errorText = stringResource(
            if (error == BaseVerificationViewModel.Error.NO_INTERNET)
                R.string.error_internet_connection else R.string.expanding_input_lastname_error
        ),
        isError = error != null,
        expanded = input == BaseVerificationViewModel.Input.LASTNAME,
    )

    // Email is the only field with text for each error: NO_INTERNET, EMAIL_NOT_FOUND and
    // EMAIL_INVALID each get their own string. Any other error gives a null errorText while
    // isError stays true.
    val emailField = AuthTextFieldItem(
        value = email,
        onValueChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.EMAIL) } },
        title = stringResource(R.string.expanding_input_email),
        subtitle = stringResource(R.string.expanding_input_email_description),
        placeholder = stringResource(R.string.expanding_input_email_placeholder),
        errorText = when (error) {
            BaseVerificationViewModel.Error.NO_INTERNET -> stringResource(R.string.error_internet_connection)
            BaseVerificationViewModel.Error.EMAIL_NOT_FOUND -> stringResource(
                R.string.expanding_input_email_error_doesnt_match
            )
            BaseVerificationViewModel.Error.EMAIL_INVALID -> stringResource(
                R.string.expanding_input_email_error_phone_alternate
            )
            else -> null
        },
        isError = error != null,
        expanded = input == BaseVerificationViewModel.Input.EMAIL,
    )

    // Adds an InfoLink whose click runs onKeyFobInfo; the view-model wrapper uses that to open the
    // info sheet.
    val keyFobField = AuthTextFieldItem(
        value = keyFob,
        onValueChange = remember(onTextEntered) { { onTextEntered(it, BaseVerificationViewModel.Input.KEY_FOB) } },
        title = stringResource(R.string.expanding_input_keyfob),
        subtitle = stringResource(R.string.expanding_input_keyfob_description),
        info = InfoLink(
            stringResource(R.string.expanding_input_keyfob_info_decs),
            onKeyFobInfo,
        ),
        placeholder = stringResource(R.string.expanding_input_keyfob_placeholder),
        errorText = stringResource(
            if (error == BaseVerificationViewModel.Error.NO_INTERNET)
                R.string.error_internet_connection else R.string.expanding_input_keyfob_error
        ),
        isError = error != null,
        expanded = input == BaseVerificationViewModel.Input.KEY_FOB,
    )

    // Fields are listed email first, which matches the view model starting with EMAIL selected.
    // canSubmit sets whether submission is enabled.
    VerificationScreen(
        state = state,
        inputs = listOf(emailField, lastNameField, keyFobField),
        enabled = canSubmit,
        onSubmit = onSubmission,
        onSkip = onSkip,
        onHelp = onHelp,
    ) {
        Header(R.string.auth_verification_header)
    }
}

@Composable
fun PhoneAlternateVerificationScreenForViewModel(
    viewModel: CreatePhoneAlternateVerificationViewModel,
) {
    // Reads each view model value during composition and passes methods on as references. Skip and
    // help do not navigate here. They pass Cancelled or Dismissed to coordinate, and these are the
    // same event types the fragment's collector navigates on.
    PhoneAlternateVerificationScreen(
        state = viewModel.uiState.value,
        input = viewModel.selectedInput.value,
        error = viewModel.error.value,
        lastName = viewModel.lastName.value,
        email = viewModel.email.value,
        canSubmit = viewModel.canSubmit,
        onTextEntered = viewModel::onTextEntered,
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
