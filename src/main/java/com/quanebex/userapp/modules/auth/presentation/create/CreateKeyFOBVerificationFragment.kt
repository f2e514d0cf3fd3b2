/*
 * Shows a three-field verification form (last name, email, birthdate) backed by
 * CreateKeyFOBVerificationViewModel, plus an alert when the birthdate is rejected.
 * KeyFOBVerificationScreen reads the model's current values and passes them into the stateless
 * KeyFOBVerificationContent. That composable builds one item per field and maps the model's Error
 * to per-field message strings. User input flows back through callbacks to the model's
 * onTextEntered, onBirthdateEntered, onSubmission and coordinate. Separately, the fragment
 * collects the model's sharedEvents once the view reaches STARTED.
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
import app.nav.args.KeyFobVerificationEventCollector
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SubHeader
import com.quanebex.userapp.modules.auth.presentation.create.components.VerificationScreen
import com.quanebex.userapp.modules.auth.presentation.shared.AuthTextFieldItem
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.theme.currentAppDimens
import dates.DateDefaults
import model.DatePickerItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

open class CreateKeyFOBVerificationFragment: InjectableFragment() {
    override fun getScreenName() = "Verify Membership - Multi"

    val viewModel: CreateKeyFOBVerificationViewModel by viewModels()

    /**
     * Open, so a subclass can replace how events are handled; by default every sharedEvents value
     * goes to a KeyFobVerificationEventCollector built around this fragment.
     */
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(KeyFobVerificationEventCollector<BaseVerificationViewModel.VerificationEvent>(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context)
        .apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifetime rather than window attach and detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // Event collection is started through launchOnLifecycleState with STARTED and does not
            // depend on the composition set up below.
            launchOnLifecycleState(Lifecycle.State.STARTED) {
                launchWhenStarted()
            }

            // Both composables share one theme, and the popup is emitted after the screen so it
            // appears on top of it when shown.
            setContent {
                UserAppTheme {
                    KeyFOBVerificationScreen(viewModel)
                    BirthdayErrorPopupView(viewModel)
                }
            }
        }
}

/**
 * Every parameter has a default, so this can be rendered with no view model at all. Results leave
 * only through the callbacks.
 */
@Composable
fun KeyFOBVerificationContent(
    state: BaseVerificationViewModel.State = BaseVerificationViewModel.State.IDLE,
    input: BaseVerificationViewModel.Input = BaseVerificationViewModel.Input.LASTNAME,
    error: BaseVerificationViewModel.Error? = null,
    lastName: String = "",
    email: String = "",
    birthdate: LocalDate? = null,
    onTextEntered: (String, BaseVerificationViewModel.Input) -> Unit = { _, _ -> },
    onBirthdateEntered: (LocalDate?, BaseVerificationViewModel.Input) -> Unit = { _, _ -> },
    minimumAge: Long = 16,
    onSubmission: () -> Unit = {},
    canSubmit: Boolean = true,
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {}
) {

    // Each remembered lambda fixes the Input tag for one field and is rebuilt only when the
    // wrapped callback instance changes.
    val onSubmitLastName = remember(onTextEntered) {
        { it: String -> onTextEntered(it, BaseVerificationViewModel.Input.LASTNAME) }
    }

    val onSubmitEmail = remember(onTextEntered) {
        { it: String -> onTextEntered(it, BaseVerificationViewModel.Input.EMAIL) }
    }

    val onSubmitBirthdate = remember(onBirthdateEntered) {
        { it: LocalDate? -> onBirthdateEntered(it, BaseVerificationViewModel.Input.BIRTHDATE) }
    }

    // The message is the connection error for NO_INTERNET and the last-name error otherwise. The
    // flag is error != null, so any error, such as EMAIL_NOT_FOUND, also flags this field with the
    // last-name message. The final argument marks the field that matches the selected input.
    val lastNameTextField = AuthTextFieldItem(
        lastName,
        onSubmitLastName,
        stringResource(R.string.expanding_input_lastname),
        subtitle = null,
        stringResource(R.string.expanding_input_lastname_placeholder),
        stringResource(
            when (error) {
                BaseVerificationViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
                else -> R.string.expanding_input_lastname_error
            }
        ),
        error != null,
        input == BaseVerificationViewModel.Input.LASTNAME,
    )

    // Only EMAIL_INVALID, EMAIL_NOT_FOUND and NO_INTERNET get text here. BIRTHDAY_INVALID gives
    // null text while the flag below, error != null, is still true.
    val emalError = when (error) {
        BaseVerificationViewModel.Error.EMAIL_INVALID -> {
            stringResource(R.string.expanding_input_email_error_phone_alternate)
        }

        BaseVerificationViewModel.Error.EMAIL_NOT_FOUND -> {
            stringResource(R.string.expanding_input_email_error_doesnt_match)
        }

        BaseVerificationViewModel.Error.NO_INTERNET -> {
            stringResource(R.string.error_internet_connection)
        }

        else -> null
    }

    val emailTextField = AuthTextFieldItem(
        email,
        onSubmitEmail,
        stringResource(R.string.expanding_input_email),
        stringResource(R.string.auth_phone_alternate_verification_email_decs),
        stringResource(R.string.expanding_input_email_placeholder),
        emalError,
        error != null,
        input == BaseVerificationViewModel.Input.EMAIL,
    )

    // The placeholder embeds DateDefaults.placeholderDate formatted in the locale's SHORT date
    // style. Unlike the other two fields, BIRTHDAY_INVALID leaves this field unflagged; any other
    // non-null error flags it.
    val birthdayTextField =
        DatePickerItem(
            birthdate,
            onSubmitBirthdate,
            stringResource(R.string.expanding_input_birthdate),
            stringResource(R.string.expanding_input_birthdate_placeholder, DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(DateDefaults.placeholderDate)),
            stringResource(
                when (error) {
                    BaseVerificationViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
                    else -> R.string.expanding_input_birthdate_error
                }
            ),
            error != null && error != BaseVerificationViewModel.Error.BIRTHDAY_INVALID,
            input == BaseVerificationViewModel.Input.BIRTHDATE,
        )

    // The fields are shown in list order (last name, email, birthdate), and submission is enabled
    // only when canSubmit is true. The trailing lambda supplies the header and subheader.
    VerificationScreen(
        state = state,
        inputs = listOf(
            lastNameTextField,
            emailTextField,
            birthdayTextField
        ),
        enabled = canSubmit,
        onSubmit = onSubmission,
        onSkip = onSkip,
        onHelp = onHelp
    ) {
        Header(R.string.auth_keyfob_alternate_verification_header_new)
        SubHeader(
            modifier = Modifier
                .padding(top = currentAppDimens().spacing.medium, bottom = 22.dp),
            text =
            stringResource(R.string.auth_keyfob_alternate_verification_subheader),
        )
    }

}

/**
 * The dialog shows while model.birthdayRejected.value is true, with getMinimumAge() formatted into
 * the message. Confirming writes false back, which removes the dialog on the next composition.
 */
@Composable
fun BirthdayErrorPopupView(
    model: CreateKeyFOBVerificationViewModel
) {
    if (model.birthdayRejected.value) {
        CommonAlertDialog(
            title = stringResource(R.string.onboarding_birthday_error_popup_title),
            text = stringResource(R.string.onboarding_birthday_age_error_message, model.getMinimumAge()),
            confirmText = stringResource(R.string.ok),
            onConfirm = {
                model.birthdayRejected.value = false
            }
        )
    }
}

/**
 * Forwards each model value and handler unchanged. Skip is sent to coordinate as Cancelled and
 * help as Dismissed.
 */
@Composable
fun KeyFOBVerificationScreen(model: CreateKeyFOBVerificationViewModel) {
    KeyFOBVerificationContent(
        state = model.uiState.value,
        input = model.selectedInput.value,
        error = model.error.value,
        lastName = model.lastName.value,
        email = model.email.value,
        birthdate = model.birthdate.value,
        onTextEntered = { text, input ->
            model.onTextEntered(text, input)
        },
        onBirthdateEntered = { text, input ->
            model.onBirthdateEntered(text, input)
        },
        minimumAge = model.getMinimumAge(),
        onSubmission = { model.onSubmission() },
        canSubmit = model.canSubmit,
        onSkip = {model.coordinate(BaseVerificationViewModel.VerificationEvent.Cancelled)},
        onHelp = {model.coordinate(BaseVerificationViewModel.VerificationEvent.Dismissed)}
    )
}
