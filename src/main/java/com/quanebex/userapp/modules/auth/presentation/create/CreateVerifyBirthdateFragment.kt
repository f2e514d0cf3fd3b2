/*
 * Shows the birthdate step of account creation as a Compose screen inside a fragment. The fragment
 * gets its view model, starts collecting the model's shared events into ViewModelEventCollector
 * for navigation, and returns a ComposeView that hosts CreateVerifyBirthdateScreen. That screen
 * reads the model's state flow and hands plain values and callbacks to
 * CreateVerifyBirthdateContent, which keeps no state of its own. The picked date, error, loading
 * flag and key fob visibility all come back from the model.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.nav.args.CreateVerifyBirthdateFragmentBase
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibility
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R.string
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.BirthdayDatePicker
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.inputError
import com.quanebex.userapp.shared.components.multiTapText
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import java.time.LocalDate
import textstyles.fieldLabel

class CreateVerifyBirthdateFragment : CreateVerifyBirthdateFragmentBase() {

    /**
     * The viewModels delegate scopes this to the fragment. The same instance therefore backs both
     * the event collection below and the Compose screen, and it outlives configuration changes.
     */
    private val viewModel: CreateVerifyBirthdateViewModel by viewModels()

    override fun getScreenName() = "DOB Entry"

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {

        // Collection is set up before the view is returned and is tied to the STARTED state passed
        // here. Each effect the model emits reaches ViewModelEventCollector, which turns it into a
        // navigation call on this fragment.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(
                ViewModelEventCollector(
                    this@CreateVerifyBirthdateFragment
                )
            )
        }

        // Compose takes the place of an inflated layout. The inflater is used only for its
        // context, and parent is not used.
        return ComposeView(layoutInflater.context).apply {
            setContent {
                UserAppTheme {
                    CreateVerifyBirthdateScreen(viewModel)
                }
            }
        }
    }
}

@Composable
fun CreateVerifyBirthdateScreen(model: CreateVerifyBirthdateViewModel) {
    // Recomposes with each new state the model publishes. The lifecycle-aware collector stops
    // reading while the lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()

    // Callback names and effect names do not line up, so trace them through
    // ViewModelEventCollector. onContinue hands Effect.Done to coordinate, which leads to the key
    // fob screen. onSkip hands over Effect.Idle, which leads to the basic info screen. onHelp
    // hands over Effect.Loading, which leads to support. Submit, error acknowledgement, date
    // changes and the developer sequence call their own model methods instead.
    CreateVerifyBirthdateContent(
        isLoading = state.isLoading,
        isBirthdateValid = state.isBirthdateValid,
        error = state.error,
        birthdate = state.birthdate,
        minimumAge = state.minimumAge,
        onBirthdateChange = model::onBirthdateChange,
        onContinue = {
            model.coordinate(CreateVerifyBirthdateViewModel.Effect.Done)
        },
        onSkip = {
            model.coordinate(CreateVerifyBirthdateViewModel.Effect.Idle)
        },
        onHelp = {
            model.coordinate(CreateVerifyBirthdateViewModel.Effect.Loading)
        },

        onErrorClick = model::onErrorClick,
        onSubmitClick = {
            model.onSubmitClick()
        },
        onDeveloperSequence = model::onDeveloperSequence,
        showUseKeyfob = state.showUseKeyfob
    )
}

/**
 * Stateless: every input arrives as a parameter and every user action leaves as a callback. Every
 * parameter has a default, so the function can be called with none. minimumAge, 16 by default, is
 * used only to format the message in the invalid-date dialog.
 */
@Composable
fun CreateVerifyBirthdateContent(
    isLoading: Boolean = false,
    isBirthdateValid: Boolean = false,
    error: BirthdateUiState.Error? = null,
    birthdate: LocalDate? = null,
    minimumAge: Long = 16,
    onBirthdateChange: (LocalDate) -> Unit = {},

    onContinue: () -> Unit = {},
    onSkip: () -> Unit = {},
    onSubmitClick: () -> Unit = {},
    onHelp: () -> Unit = {},
    onErrorClick: () -> Unit = {},

    onDeveloperSequence: () -> Unit = {},
    showUseKeyfob: Boolean = false
) {
    // The footer submit button is enabled only while isBirthdateValid is true, and it calls
    // onSubmitClick.
    AuthScaffold(
        onHelp = onHelp,
        footer = {
            primaryButton(
                text = stringResource(string.auth_createVerifyBirthdate_input_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(currentAppDimens().spacing.large),
                enabled = isBirthdateValid,
                onClick = onSubmitClick,
            )
        },
        body = {
            // Tapping the header four times reveals the key fob option
            multiTapText(
                highlightedStringResource(
                    string.auth_createVerifyBirthdate_header_new,
                    SpanStyle(color = MaterialTheme.colors.primary)
                ),
                onDeveloperSequence,
                4,
                Modifier.padding(vertical = currentAppDimens().spacing.medium),
                style = MaterialTheme.typography.h1,
            )

            Text(
                stringResource(string.auth_createVerifyBirthdate_subHeader),
                modifier = Modifier.padding(top = currentAppDimens().spacing.medium, bottom = 22.dp),
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)
            )

            regularDivider()

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(string.auth_createVerifyBirthdate_label),
                    style = MaterialTheme.typography.fieldLabel.copy(fontWeight = FontWeight.Bold)
                )

                // The model controls the picker. It is given the model's birthdate and reports
                // each pick through onBirthdateChange, so the date it shows after a pick depends
                // on the model updating state.birthdate.
                BirthdayDatePicker(
                    onDateSelected = { birthdate ->
                        onBirthdateChange(birthdate)
                    },
                    date = birthdate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = currentAppDimens().spacing.large,
                            bottom = currentAppDimens().spacing.large
                        )
                )
            }

            error?.let {
                // The when is an expression over the error enum, so it must cover every constant.
                // Adding a constant to BirthdateUiState.Error stops compilation until that
                // constant gets a resource here.
                inputError(
                    message = stringResource(
                        id = when (error) {
                            BirthdateUiState.Error.DATE_REQUIRED -> string.auth_createVerifyBirthdate_error_dateRequired
                            // DATE_INVALID has no inline message resource of its own. Its age
                            // explanation appears in the alert dialog at the end of the body
                            // instead.
                            BirthdateUiState.Error.DATE_INVALID -> string.empty
                            BirthdateUiState.Error.UNKNOWN -> string.auth_createVerifyBirthdate_error_unknown
                            BirthdateUiState.Error.NO_INTERNET -> string.error_internet_connection
                        }
                    )
                )
            }

            Text(
                stringResource(string.auth_createVerifyBirthday_disclaimer),
                modifier = Modifier.padding(bottom = currentAppDimens().spacing.large),
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)
            )

            AnimatedVisibility(visible = showUseKeyfob) {
                // Disabled while isLoading is true, like the skip button below.
                // CreateVerifyBirthdateScreen wires onContinue to Effect.Done.
                tertiaryButtonStyled(
                    text = stringResource(string.auth_createVerifyBirthday_keyfob),
                    enabled = !isLoading,
                    onClick = onContinue,
                    contentPadding = PaddingValues(0.dp),
                )
            }

            tertiaryButtonStyled(
                text = stringResource(string.auth_createVerifyBirthday_skip),
                enabled = !isLoading,
                onClick = onSkip,
                contentPadding = PaddingValues(0.dp)
            )

            if(error == BirthdateUiState.Error.DATE_INVALID){
                // Stays visible as long as error equals DATE_INVALID, because nothing else
                // controls it. onConfirm only calls onErrorClick, so the dialog closes only if the
                // model then changes its error. The message formats minimumAge, for example 16
                // with the default.
                CommonAlertDialog(
                    title = stringResource(string.onboarding_birthday_error_popup_title),
                    text = stringResource(string.onboarding_birthday_age_error_message, minimumAge),
                    confirmText = stringResource(string.ok),
                    onConfirm = onErrorClick
                )
            }
        },
    )
}
