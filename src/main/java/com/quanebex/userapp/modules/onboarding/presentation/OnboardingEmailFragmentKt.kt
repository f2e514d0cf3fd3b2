/*
 * Renders the onboarding step that asks for an email address. A stateless screen takes values and
 * callbacks, and an overload reads the view model's state, maps its email error to a string
 * resource and wires in its handlers. While state is BUSY the field and both buttons are disabled
 * and the confirm button shows loading. The confirm button also needs the enabled flag, which the
 * overload takes from isEmailValid. A separate composable shows an email-saving error dialog
 * driven by the view model's hasSubmitted flag.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingEmailViewModel.Error
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingEmailViewModel.State
import com.quanebex.userapp.modules.onboarding.presentation.ui.OnboardingQuestion
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Every parameter but state has a default, so the screen can be composed with only a state; with
 * the defaults the field is empty, no error shows and every callback does nothing.
 */
@Composable
public fun OnboardingEmailScreen(
   state: State,
   email: String = "",
   errorMessageRes: Int? = null,
   enabled: Boolean = true,
   onEmailChange: (String) -> Unit = {},
   onConfirmClick: () -> Unit = {},
   onSkipClick: () -> Unit = {}
) {
   // The scaffold's lambda parameter is ignored, so the content gets only the large spacing
   // padding applied on the column below.
   UserAppScaffold { _ ->
      Column(modifier = Modifier.fillMaxSize().padding(currentAppDimens().spacing.large)) {
         // weight(1f) gives this column all the height left after the button column, which keeps
         // the buttons at the bottom. Its content is centered vertically and scrolls when taller
         // than that space.
         Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
         ) {
            OnboardingQuestion(
               edgeToEdge = true,
               text = buildAnnotatedString {
                  // The whole question string is appended as one bold span.
                  append(
                     AnnotatedString(
                        stringResource(id = R.string.onboarding_email_question),
                        SpanStyle(fontWeight = FontWeight.Bold)
                     )
                  )
               }
            )
            val placeholder = stringResource(id = R.string.onboarding_email_placeholder)
            // The error text and the error flag both come from errorMessageRes, so they are shown
            // or cleared together.
            InputTextField(
               modifier = Modifier.padding(top = currentAppDimens().spacing.medium),
               value = email,
               onValueChange = onEmailChange,
               label = stringResource(id =
                  R.string.email),
               placeholder = placeholder,
               enabled = state != State.BUSY,
               error = errorMessageRes?.let { stringResource(id = it) },
               isError = errorMessageRes != null
            )
         }
         Column(
            modifier = Modifier.padding(bottom = currentAppDimens().spacing.medium),
            verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally
         ) {
            // While state is BUSY the button shows loading and is disabled whatever enabled says;
            // otherwise enabled alone decides, so false from the overload for an invalid address
            // keeps it off.
            primaryButton(
               text = stringResource(id =
                  R.string.onboarding_email_confirm),
               isLoading = state == State.BUSY,
               onClick = onConfirmClick,
               enabled = state != State.BUSY && enabled,
               modifier = Modifier.fillMaxWidth()
            )
            // Skip ignores enabled, so it stays usable for an invalid address and is disabled only
            // while BUSY.
            tertiaryButtonStyled(
               text = stringResource(id = R.string.later),
               onClick = onSkipClick,
               enabled = state != State.BUSY
            )
         }
      }
   }
}

@Composable
public fun OnboardingEmailScreen(viewModel: OnboardingEmailViewModel) {
   val state by viewModel.state
   val email = viewModel.email
   val error = viewModel.emailError
   // This when is an exhaustive expression over the nullable Error, so any new Error value needs a
   // branch here before the code compiles.
   val errorMessageRes = when (error) {
      Error.INVALID_EMAIL -> R.string.onboarding_error_invalid_email
      null -> null
   }

   OnboardingEmailScreen(
      state = state,
      email = email,
      errorMessageRes = errorMessageRes,
      enabled = viewModel.isEmailValid.value,
      onEmailChange = viewModel::onEmailChange,
      onConfirmClick = viewModel::onConfirmClicked,
      onSkipClick = viewModel::onSkipClicked
   )
}

@Composable
public fun SavingEmailErrorDialogView(viewModel: OnboardingEmailViewModel) {
   // The dialog is composed only while a failed save is on record; both buttons clear it, and
   // retry saves again.
   if (viewModel.hasSubmitted.value) {
      // OK is wired to the confirm slot and retry to the dismiss slot, so retrying runs through
      // onDismiss.
      CommonAlertDialogRes(
         titleRes = R.string.onboarding_saving_email_error_title,
         message = R.string.onboarding_saving_email_error_message,
         confirmText = R.string.ok,
         onConfirm = viewModel::onConfirmSavingEmailErrorClicked,
         dismissText = R.string.retry,
         onDismiss = viewModel::onRetrySavingEmailErrorClicked
      )
   }
}
