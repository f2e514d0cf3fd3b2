/*
 * Lays out a verification step inside AuthScaffold: caller-supplied content, then an expanding
 * list of inputs, with submit and skip buttons in the footer. The view model state drives both
 * buttons.
 */
package com.quanebex.userapp.modules.auth.presentation.create.components

import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.ExpandingInputLayout
import model.InputItem

@Composable
fun VerificationScreen(
    state: BaseVerificationViewModel.State = BaseVerificationViewModel.State.IDLE,
    inputs: List<InputItem> = emptyList(),
    enabled: Boolean = true,
    onSubmit: () -> Unit = {},
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Submit's enabled flag comes only from the caller, while skip is enabled only in IDLE, so
    // during BUSY skip is disabled and submit shows loading.
    AuthScaffold(
        onHelp = onHelp,
        footer = {
            SubmitButton(
                onClick = onSubmit,
                isLoading = state == BaseVerificationViewModel.State.BUSY,
                enabled = enabled,
            )
            SkipButton(
                onClick = onSkip,
                enabled = state == BaseVerificationViewModel.State.IDLE,
            )
        },
    ) {
        // Show content before inputs
        content()

        ExpandingInputLayout(items = inputs)
    }
}
