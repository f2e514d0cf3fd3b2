/*
 * Renders the screen where a user types a numeric code to verify an Evolt account, plus two alert
 * dialogs driven by the same view model. A stateless overload takes values and callbacks and draws
 * a scrollable column: a heading, instructions, a row with a resend action, a number-keyboard
 * field, a spam hint and a Next button. The view-model overload reads the model's state and code
 * and forwards its onCodeChange, onResend and onNext. Each popup is composed only while its model
 * flag is true, and both confirm through closePopup.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Every parameter has a default, so this overload can be composed with no arguments: IDLE state,
 * empty code, no-op callbacks and an empty title.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VerifyEvoltCodeScreen(
	state: VerifyEvoltCodeViewModel.State = VerifyEvoltCodeViewModel.State.IDLE,
	code: String = "",
	onCodeChange: (String) -> Unit = {},
	onResend: () -> Unit = {},
	onNext: () -> Unit = {},
	topBarText: @Composable () -> Unit = { },
) {
	// Column modifiers apply in order: scrolling comes before the regular padding, so the padding
	// scrolls with the content, and imePadding comes last so the content is inset by the on-screen
	// keyboard.
	UserAppScaffold(
		topBar = {
			userAppTopAppBar(
				navigationIcon = { },
				title = {
					topBarText()
				}
			)
		},
		backgroundColor = LocalExtendedColors.current.screenBackground,
		content = {
			Column(
				Modifier
					.fillMaxWidth()
					.verticalScroll(rememberScrollState())
					.background(MaterialTheme.colors.background)
					.padding(currentAppDimens().spacing.regular)
					.imePadding()
			) {
				Text(
					text = stringResource(id = R.string.evolt_account),
					style = MaterialTheme.typography.h5,
					color = LocalExtendedColors.current.textPrimary,
				)
				Column(
					modifier = Modifier.padding(currentAppDimens().spacing.small),
				) {
					Text(
						text = stringResource(id = R.string.evolt_verify_account_view_scans),
					)
					smallSpacer()
					// "Code sent" label with the resend action pushed to the end of the row
					val codeSentButton: @Composable FlowRowScope.() -> Unit = {
						Text(
							text = stringResource(id = R.string.evolt_email_code_sent_label),
							color = LocalExtendedColors.current.textSecondary,
						)
						Spacer(Modifier.weight(1f))
						TextButton(onClick = onResend) {
							Text(text = stringResource(id = R.string.evolt_resend))
						}
					}
					// The weighted Spacer takes the row's leftover width and pushes Resend to the
					// right edge; if the label and button can't share one line, FlowRow wraps the
					// button onto the next one.
					FlowRow(
						modifier = Modifier
							.fillMaxWidth(1f),
						horizontalArrangement = Arrangement.End,
						verticalArrangement = Arrangement.Center,
						content = codeSentButton,
					)
					regularSpacer()
					// KeyboardType.Number only asks for a numeric keyboard and does not filter
					// input, so onCodeChange can still receive any pasted or typed characters.
					TextField(
						value = code,
						onValueChange = onCodeChange,
						label = { Text(text = stringResource(id = R.string.evolt_enter_code)) },
						keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
						colors = TextFieldDefaults.textFieldColors(
							backgroundColor = MaterialTheme.colors.background,
						),
					)
					smallSpacer()
					Text(
						text = stringResource(R.string.evolt_check_spam),
						style = MaterialTheme.typography.caption,
						color = LocalExtendedColors.current.textPrimary,
					)
					regularSpacer()
					// Next is enabled only when state is exactly IDLE; any other State value
					// disables it, so onNext cannot fire again until the model returns to IDLE.
					primaryButton(
						text = stringResource(id = R.string.evolt_next),
						onClick = onNext,
						modifier = Modifier.fillMaxWidth(1f),
						enabled = state == VerifyEvoltCodeViewModel.State.IDLE,
					)
				}
			}
		}
	)
}

/**
 * Reads state and code.value during composition and passes method references, so all code, resend
 * and submit handling stays in the view model.
 */
@Composable
fun VerifyEvoltCodeScreen(
	viewModel: VerifyEvoltCodeViewModel,
	topBarText: @Composable () -> Unit
) {
	VerifyEvoltCodeScreen(
		state = viewModel.state,
		code = viewModel.code.value,
		onCodeChange = viewModel::onCodeChange,
		topBarText = topBarText,
		onResend = viewModel::onResend,
		onNext = viewModel::onNext,
	)
}

@Composable
fun Invalid2FAPopup(
	model: VerifyEvoltCodeViewModel
) {
	// Composed only while showCodeInvalid is true; dismissal depends on closePopup clearing that
	// flag.
	if (model.showCodeInvalid.value) {
		CommonAlertDialogRes(
			message = R.string.evolt_invalid_2fa,
			confirmText = R.string.close,
			onConfirm = model::closePopup,
		)
	}
}

@Composable
fun NoAccountMatchPopup(
	model: VerifyEvoltCodeViewModel
) {
	// Driven by showNetworkError, not by a flag of its own name; because it shares closePopup with
	// Invalid2FAPopup, that one method must also clear this flag for the dialog to disappear.
	if (model.showNetworkError.value) {
		CommonAlertDialogRes(
			message = R.string.evolt_no_account_match_message,
			confirmText = R.string.close,
			onConfirm = model::closePopup,
		)
	}
}
