package com.quanebex.userapp.shared.review

import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.DialogButtonsOrientation

@Composable
fun NegativeCaseDialog(
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onDismiss: () -> Unit,
) {
    CommonAlertDialogRes(
        titleResId = R.string.review_negative_title,
        messageResId = R.string.review_negative_message,
        buttonsOrientation = DialogButtonsOrientation.STACKED,
        positiveButtonTextResId = R.string.review_negative_confirm,
        onPositive = onPositive,
        negativeButtonTextResId = R.string.cancel,
        onNegative = onNegative,
        onDismiss = onDismiss,
    )
}

@Composable
fun PromptToReviewDialog(
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onDismiss: () -> Unit,
) {
    CommonAlertDialogRes(
        titleResId = R.string.review_prompt_title,
        messageResId = R.string.review_prompt_message,
        positiveButtonTextResId = R.string.yes,
        onPositive = onPositive,
        negativeButtonTextResId = R.string.no,
        onNegative = onNegative,
        onDismiss = onDismiss,
    )
}

@Composable
fun ReviewDialog(viewModel: ReviewViewModel) {
    // Only the prompt and negative states show a dialog. Every other state renders nothing, so the
    // dialog disappears as soon as the state moves on.
    when (viewModel.state.value) {
        ReviewViewModel.State.PROMPT_TO_REVIEW -> {
            PromptToReviewDialog(
                onPositive = viewModel::onPositiveReview,
                onNegative = viewModel::onNegativeReview,
                onDismiss = viewModel::onReviewDialogsDismiss,
            )
        }
        ReviewViewModel.State.NEGATIVE -> {
            // Shown after a negative answer. It offers a feedback path instead of the store
            // review.
            NegativeCaseDialog(
                onPositive = viewModel::onFeedbackProvide,
                onNegative = viewModel::onFeedbackProvideCanceled,
                onDismiss = viewModel::onFeedbackProvideCanceled,
            )
        }

        else -> {}
    }
}
