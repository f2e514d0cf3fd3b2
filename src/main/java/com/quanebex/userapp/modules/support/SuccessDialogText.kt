/*
 * Shows the post-submit popup message, picking one of three strings from the stored submit result.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.material.LocalTypography
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

@Composable
private fun SuccessDialogText(model: ContactSupportViewModel) {
    val result = model.submitResult.value
    val email = result.email
    // A null email selects the no-email text whether or not the sender is a member; otherwise
    // isMember chooses between two texts that both embed the email.
    val text = when {
        email == null -> stringResource(R.string.feedback_contact_support_submit_ticket_popup_no_email)
        result.isMember -> stringResource(R.string.feedback_contact_support_submit_ticket_popup_with_email, email)
        else -> stringResource(R.string.feedback_contact_support_submit_ticket_popup_with_email_no_account, email)
    }
    ProvideTextStyle(LocalTypography.current.j) { Text(text = text) }
}
