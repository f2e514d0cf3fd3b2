/*
 * Shows a Compose form inside a fragment for linking an Evolt account by email and phone. The
 * fragment sends user input to ConnectEvoltAccountViewModel and renders its uiState through the
 * stateless ConnectEvoltAccountScreen. It also turns the view model's one-shot sharedEvents into
 * navigation to the verify-code screen or the gym-details screen. The single error type in the
 * state decides whether a field error, a snackbar or the generic popup appears, and the loading
 * flag disables input and shows the progress bar. The private composables at the end each draw one
 * piece of the form.
 */
package com.quanebex.userapp.modules.evolt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.modules.evolt.components.showGenericErrorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import app.nav.actions.ActionConnectEvoltAccountFragmentToGymDetailsFragment
import app.nav.actions.ActionConnectEvoltAccountFragmentToVerifyEvoltAccountFragment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.xtraSmallSpacer
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalAppColors
import com.quanebex.userapp.shared.theme.currentAppDimens

class ConnectEvoltAccountFragment : InjectableFragment() {

    /**
     * Scoped to this fragment, so the form state survives recomposition and configuration changes
     * but goes away with the fragment.
     */
    private val viewModel by viewModels<ConnectEvoltAccountViewModel>()

    companion object {
        private const val title: String = "EVolt Verify Account"
    }

    /**
     * The fixed title constant is the screen name reported to the base fragment.
     */
    override fun getScreenName() = title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Event collection starts before the view is returned. Each event carries the data its
        // destination needs, either the email and phone for verification or the gym details, and
        // passes it straight into the generated navigation action with no extra options.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is ConnectEvoltAccountViewModel.UiEvent.VerifyEvoltCodeFragment -> {
                        navigateToWithOptions(ActionConnectEvoltAccountFragmentToVerifyEvoltAccountFragment(event.email, event.phone), null)
                    }
                    is ConnectEvoltAccountViewModel.UiEvent.NavigateToGymDetails -> {
                        navigateToWithOptions(ActionConnectEvoltAccountFragmentToGymDetailsFragment(event.gymDetails), null)
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                // Recomposes on every new state and stops collecting while the lifecycle is below
                // STARTED.
                val state by viewModel.uiState.collectAsStateWithLifecycle()

                UserAppTheme {
                    // Both error flags come from the one errorType, so at most one of the email
                    // error, the phone error and the generic popup shows at a time. For example,
                    // INVALID_PHONE gives showEmailError false, showPhoneError true and no popup.
                    ConnectEvoltAccountScreen(
                        isLoading = state.isLoading,
                        email = state.email,
                        phone = state.phone,
                        errorType = state.errorType,
                        showEmailError = state.errorType == EvoltAccountUiState.ErrorType.INVALID_EMAIL,
                        showPhoneError = state.errorType == EvoltAccountUiState.ErrorType.INVALID_PHONE,
                        showLegalText = state.needShowLegalText,
                        onEmailChange = viewModel::onEmailChange,
                        onPhoneChange = viewModel::onPhoneChange,
                        onNextClick = viewModel::onNextClick,
                        onContactClick = viewModel::onContactClick,
                        onBack = {
                            this@ConnectEvoltAccountFragment.fragmentNavBackIconWithAction {}
                        }
                    )
                    // Drawn next to the screen inside the same theme; it shows only for the
                    // GENERIC error type, and its click goes to onErrorClick on the view model.
                    showGenericErrorPopup(
                        viewModel::onErrorClick,
                        state.errorType == EvoltAccountUiState.ErrorType.GENERIC
                    )
                }
            }
        }
    }
}

/**
 * Stateless: everything it shows comes from parameters, and every parameter has a default. Called
 * with no arguments, it draws an empty, enabled form with no errors, no legal text and no progress
 * bar.
 */
@Composable
fun ConnectEvoltAccountScreen(
    isLoading: Boolean = false,
    email: String = "",
    phone: String = "",
    errorType: EvoltAccountUiState.ErrorType? = null,
    showEmailError: Boolean = false,
    showPhoneError: Boolean = false,
    showLegalText: Boolean = false,
    onEmailChange: (String) -> Unit = {},
    onPhoneChange: (String) -> Unit = {},
    onNextClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onBack: @Composable () -> Unit = ConnectEvoltAccountComposables.appBarLambda,
) {
    // Remembered so the same host survives recomposition. The scaffold and the error effect below
    // share it, which is how the effect's snackbar reaches this screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Restarted only when the error changes; a network error shows a snackbar.
    LaunchedEffect(errorType) {
        // A null error launches nothing. Otherwise the effect built for this error runs with the
        // LaunchedEffect coroutine scope, so it is cancelled when errorType changes or the screen
        // leaves composition.
        errorType?.let { NetworkErrorSnackbarEffect(it, snackbarHostState, context)(this) }
    }
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = { userAppTopAppBar(navigationIcon = onBack, title = ConnectEvoltAccountComposables.verifyAccountLambda) },
        backgroundColor = LocalAppColors.current.background,
    ) {
        // The progress bar sits over the form, outside its scroll.
        Box {
            // Scroll comes before padding, so the padding scrolls with the content. imePadding on
            // the inside adds room for the keyboard, so the lower fields and the button can still
            // be scrolled into view.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colors.background)
                    .padding(currentAppDimens().spacing.regular)
                    .imePadding()
            ) {
                Column(Modifier.padding(currentAppDimens().spacing.small)) {
                    VerifyAccountViewScansText()
                    smallSpacer()
                    NoAccountText(onContactClick)
                    regularSpacer()
                    // While loading, the fields and the next button are disabled together.
                    EmailTextField(email, !isLoading, showEmailError, onEmailChange)
                    xtraSmallSpacer()
                    // Unlike EmailTextField, this function takes isError before enabled; the
                    // arguments here follow that order.
                    PhoneTextField(phone, showPhoneError, !isLoading, onPhoneChange)
                    smallSpacer()
                    FindMatchText()
                    smallSpacer()
                    // Animates in only when the state sets needShowLegalText.
                    LegalText(showLegalText)
                    regularSpacer()
                    NextButton(onNextClick, !isLoading)
                }
            }
            ProgressBar(isLoading)
        }
    }
}

@Composable
private fun VerifyAccountViewScansText() = Text(
    text = stringResource(R.string.evolt_verify_account_view_scans),
    color = MaterialTheme.colors.onBackground,
    style = MaterialTheme.typography.subtitle1,
)

@Composable
private fun NoAccountText(onClick: () -> Unit) = Text(
    text = stringResource(R.string.evolt_no_account),
    modifier = Modifier.clickable(onClick = remember(onClick) { NoAccountTextClick(onClick) }),
    color = MaterialTheme.colors.primary,
)

/**
 * The error text is always passed in; isError alone decides whether the field shows it.
 */
@Composable
private fun EmailTextField(email: String, enabled: Boolean, isError: Boolean, onValueChange: (String) -> Unit) = InputTextField(
    value = email,
    onValueChange = onValueChange,
    label = stringResource(R.string.evolt_enter_email),
    enabled = enabled,
    error = stringResource(R.string.evolt_invalid_email),
    isError = isError,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
)

/**
 * Same shape as the email field, but with a phone keyboard and no IME action, since it is the last
 * input on the form.
 */
@Composable
private fun PhoneTextField(phone: String, isError: Boolean, enabled: Boolean, onValueChange: (String) -> Unit) = InputTextField(
    value = phone,
    onValueChange = onValueChange,
    label = stringResource(R.string.evolt_enter_phone),
    enabled = enabled,
    error = stringResource(R.string.evolt_invalid_phone),
    isError = isError,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
)

@Composable
private fun FindMatchText() = Text(
    text = stringResource(R.string.evolt_find_match),
    color = LocalAppColors.current.primary,
    style = MaterialTheme.typography.caption,
)

@Composable
private fun LegalText(visible: Boolean) = Column {
    // The Column wrapper gives AnimatedVisibility a ColumnScope, so its default animation fades
    // and expands vertically rather than in both directions.
    AnimatedVisibility(visible = visible) { Column(content = ConnectEvoltAccountComposables.legalTextLambda) }
}

@Composable
private fun NextButton(onClick: () -> Unit, enabled: Boolean) = primaryButton(
    text = stringResource(R.string.evolt_next),
    modifier = Modifier.fillMaxWidth(),
    onClick = onClick,
    enabled = enabled,
)

@Composable
private fun ProgressBar(isLoading: Boolean) = Column {
    // Same pattern as LegalText; once the exit animation ends, the hidden content is removed, so
    // the progress content is not composed while nothing is loading.
    AnimatedVisibility(visible = isLoading) { Column(content = ConnectEvoltAccountComposables.progressLambda) }
}
