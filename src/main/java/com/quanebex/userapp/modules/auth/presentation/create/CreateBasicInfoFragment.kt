/*
 * Builds the sign-up step where the user enters a first name, last name and email, with a Compose
 * screen hosted in a fragment. The fragment owns the view model, collects its effects to navigate,
 * and passes the view model to BasicInfoScreen. BasicInfoScreen reads the view model's values,
 * maps field errors to string resources and shows snackbars, then gives plain values and callbacks
 * to BasicInfoScreenContent. Typed text is written straight back into the view model, so the
 * screen keeps no text state of its own.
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
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.titles.LocalizedTitles

internal class CreateBasicInfoFragment : InjectableFragment() {

    override fun getScreenName() = "Viewed NonMember Name Email"

    /**
     * The view model is created on first access and scoped to this fragment, so values held in it
     * survive configuration changes.
     */
    private val viewModel: CreateBasicInfoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Effects are collected from onCreateView through the shared launchOnLifecycleState helper
        // at STARTED.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    // NavigateNext opens the onboarding graph and ShowHelp opens the global
                    // support destination.
                    CreateBasicInfoViewModel.Effect.NavigateNext -> navigateToWithOptions(
                        ActionOnlyNavDirections(R.id.action_createBasicInfoFragment_to_onboarding_graph),
                        null,
                    )
                    CreateBasicInfoViewModel.Effect.ShowHelp -> navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // tracks the fragment's view rather than the fragment, so a recreated view builds a
            // fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    BasicInfoScreen(viewModel)
                }
            }
        }
    }
}

/**
 * The layout holds no state: every value and callback arrives as a parameter, and the defaults let
 * it render with no view model. BUSY shows the button spinner and disables the button and all
 * three fields.
 */
@Composable
fun BasicInfoScreenContent(
    state: CreateBasicInfoViewModel.State = CreateBasicInfoViewModel.State.IDLE,
    lastNameFirst: Boolean = false,
    firstName: String = "",
    lastName: String = "",
    email: String = "",
    firstNameError: Int? = null,
    lastNameError: Int? = null,
    emailError: Int? = null,
    onFirstNameChange: (String) -> Unit = {},
    onLastNameChange: (String) -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    nextEnabled: Boolean = true,
    onNext: () -> Unit = {},
    onHelp: () -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
) {
    // This can be null when no keyboard controller is available, hence the safe call in the email
    // field's Done action.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Next is clickable only when the caller reports a valid form and the state is not BUSY; a
    // valid form while BUSY gives a loading, disabled button.
    AuthScaffold(
        state = snackbarHostState,
        onHelp = onHelp,
        footer = {
            primaryButton(
                text = stringResource(R.string.auth_basic_info_next),
                modifier = Modifier.fillMaxWidth(),
                loading = (state == CreateBasicInfoViewModel.State.BUSY),
                onClick = onNext,
                enabled = nextEnabled && (state != CreateBasicInfoViewModel.State.BUSY)
            )
        },
    ) {
        Header(
            id = R.string.auth_basic_info_header_highlighted,
            modifier = Modifier.padding(bottom = currentAppDimens().spacing.regular)
        )

        regularDivider()

        // This swaps only the display order of the two name fields; each field still edits its own
        // value and shows its own error.
        if (lastNameFirst) {
            LastNameField(
                state, lastNameError, lastName, onLastNameChange
            )
            FirstNameField(
                state, firstNameError, firstName, onFirstNameChange
            )
        } else {
            FirstNameField(
                state, firstNameError, firstName, onFirstNameChange
            )
            LastNameField(
                state, lastNameError, lastName, onLastNameChange
            )
        }
        // As the last field, email uses the email keyboard and a Done action that only hides the
        // keyboard; the error text is resolved from the resource id, and isError follows whether
        // an id was given.
        InputTextField(
            value = email,
            onValueChange = onEmailChange,
            placeholder = stringResource(R.string.auth_basic_info_email_placeholder),
            enabled = (state != CreateBasicInfoViewModel.State.BUSY),
            error = emailError?.let { stringResource(it) },
            isError = emailError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() },
            ),
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}

@Composable
fun BasicInfoScreen(viewModel: CreateBasicInfoViewModel) {
    // Remembered so queued snackbars survive recomposition; the content hands it to AuthScaffold,
    // whose scaffold shows it.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // The effect is keyed on the titles flow, so collection restarts only if the view model
    // exposes a different flow; showSnackbar suspends until dismissal, so later titles wait their
    // turn.
    LaunchedEffect(viewModel.titles) {
        viewModel.titles.collect { error ->
            val resources = context.resources

            // Only TitleSingletons values produce a message, the generic unknown-error string; any
            // other value shows nothing.
            when (error) {
                is LocalizedTitles.TitleSingletons -> snackbarHostState.showSnackbar(
                    resources.getString(R.string.error_unknown)
                )
            }
        }
    }

    // Delegated reads subscribe this composable to each value, so any change recomposes the screen
    // with fresh arguments.
    val state by viewModel.state
    val lastNameFirst by viewModel.invertNameOrder
    val firstName by viewModel.firstName
    val lastName by viewModel.lastName
    val email by viewModel.email
    // Errors become string resource ids here, with null meaning the field shows no error.
    val firstNameError = viewModel.firstNameError.value?.errorMessageRes()
    val lastNameError = viewModel.lastNameError.value?.errorMessageRes()
    val emailError = viewModel.emailError.value?.errorMessageRes()
    val nextEnabled by viewModel.isFormValid

    // Text callbacks write straight into the view model's values, which come back as new arguments
    // on the next recomposition.
    BasicInfoScreenContent(
        state = state,
        lastNameFirst = lastNameFirst,
        firstName = firstName,
        lastName = lastName,
        email = email,
        firstNameError = firstNameError,
        lastNameError = lastNameError,
        emailError = emailError,
        onFirstNameChange = { viewModel.firstName.value = it },
        onLastNameChange = { viewModel.lastName.value = it },
        onEmailChange = { viewModel.email.value = it },
        onNext = viewModel::onNext,
        nextEnabled = nextEnabled,
        onHelp = viewModel::onHelp,
        snackbarHostState = snackbarHostState
    )
}

/**
 * Because this when expression has no else branch, it must cover every Error value, so a new value
 * needs a string mapping here before the code compiles.
 */
fun CreateBasicInfoViewModel.Error.errorMessageRes() = when (this) {
    CreateBasicInfoViewModel.Error.EMPTY_FIRST_NAME -> R.string.auth_basic_info_error_empty_first_name
    CreateBasicInfoViewModel.Error.EMPTY_LAST_NAME -> R.string.auth_basic_info_error_empty_last_name
    CreateBasicInfoViewModel.Error.INVALID_EMAIL -> R.string.auth_basic_info_error_invalid_email
}

/**
 * The two name fields differ only in placeholder and callbacks; each requests ImeAction.Next, so
 * the keyboard offers to move on rather than finish.
 */
@Composable
fun LastNameField(
    state: CreateBasicInfoViewModel.State,
    lastNameError: Int?,
    lastName: String,
    onLastNameChange: (String) -> Unit
) {
    InputTextField(
        value = lastName,
        onValueChange = onLastNameChange,
        placeholder = stringResource(R.string.auth_basic_info_lastname_placeholder),
        enabled = (state != CreateBasicInfoViewModel.State.BUSY),
        error = lastNameError?.let { stringResource(it) },
        isError = lastNameError != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        modifier = Modifier.padding(top = 12.dp),
    )
}

/**
 * This mirrors LastNameField for the first name: BUSY disables it, and a non-null id shows the
 * resolved error text.
 */
@Composable
fun FirstNameField(
    state: CreateBasicInfoViewModel.State,
    firstNameError: Int?,
    firstName: String,
    onFirstNameChange: (String) -> Unit
) {
    InputTextField(
        value = firstName,
        onValueChange = onFirstNameChange,
        placeholder = stringResource(R.string.auth_basic_info_firstname_placeholder),
        enabled = (state != CreateBasicInfoViewModel.State.BUSY),
        error = firstNameError?.let { stringResource(it) },
        isError = firstNameError != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        modifier = Modifier.padding(top = 12.dp),
    )
}
