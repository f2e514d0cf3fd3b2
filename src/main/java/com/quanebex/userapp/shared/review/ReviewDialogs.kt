/*
 * Shows one of two review alert dialogs depending on the review view model's state and sends each
 * button press and outside dismissal back to the view model. Any state other than PROMPT_TO_REVIEW
 * or NEGATIVE renders no dialog.
 */
package com.quanebex.userapp.shared.review

import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.DialogButtonsOrientation

/**
 * Uses stacked buttons: confirm calls onPositive, the cancel button calls onNegative, and
 * dismissing outside the buttons calls onDismiss.
 */
@Composable
fun NegativeCaseDialog(
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onDismiss: () -> Unit,
) {
    CommonAlertDialog(
        titleRes = R.string.review_negative_title,
        textRes = R.string.review_negative_message,
        orientation = DialogButtonsOrientation.STACKED,
        confirmRes = R.string.review_negative_confirm,
        onConfirm = onPositive,
        dismissRes = R.string.cancel,
        onDismiss = onNegative,
        onDismissRequest = onDismiss,
    )
}

/**
 * Passes no orientation, so CommonAlertDialog's default button layout applies.
 */
@Composable
fun PromptToReviewDialog(
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onDismiss: () -> Unit,
) {
    CommonAlertDialog(
        titleRes = R.string.review_prompt_title,
        textRes = R.string.review_prompt_message,
        confirmRes = R.string.yes,
        onConfirm = onPositive,
        dismissRes = R.string.no,
        onDismiss = onNegative,
        onDismissRequest = onDismiss,
    )
}

@Composable
fun ReviewDialog(viewModel: ReviewViewModel) {
    when (viewModel.state.value) {
        ReviewViewModel.State.PROMPT_TO_REVIEW -> {
            PromptToReviewDialog(
                onPositive = viewModel::onPositiveReview,
                onNegative = viewModel::onNegativeReview,
                onDismiss = viewModel::onReviewDialogsDismiss,
            )
        }
        // Cancel and outside dismissal both call onFeedbackProvideCanceled, so the view model
        // cannot tell them apart.
        ReviewViewModel.State.NEGATIVE -> {
            NegativeCaseDialog(
                onPositive = viewModel::onFeedbackProvide,
                onNegative = viewModel::onFeedbackProvideCanceled,
                onDismiss = viewModel::onFeedbackProvideCanceled,
            )
        }

        else -> {}
    }
}
