/*
 * Holds composable lambdas for the contact support screen, kept in top-level vals so each lambda
 * is built once: an empty slot, a block that turns the current submit error into either a section
 * heading or an error panel, and a white close icon for removing an attached image.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.GroupTitle
import com.quanebex.userapp.modules.support.ContactSupportViewModel.SubmitError
import com.quanebex.userapp.shared.theme.currentAppDimens

// Renders nothing.
internal val contactSupportEmptyContent: @Composable () -> Unit = {}

/**
 * The AnimatedContentScope receiver means this runs as the content of an AnimatedContent. The
 * error value it receives picks the content that is shown.
 */
internal val contactSupportSubmitErrorContent: @Composable AnimatedContentScope.(ContactSupportViewModel.SubmitError?) -> Unit = { error ->
  when (error) {
    // No error and both email errors share this branch. They show the toolbar title as a heading,
    // so only submit failures reach the error panel.
    SubmitError.EMPTY_EMAIL, null, SubmitError.INVALID_EMAIL -> GroupTitle(
      text = stringResource(R.string.feedback_contact_support_toolbar_title), modifier =
      Modifier
        .padding(top = currentAppDimens().spacing.medium), contentPadding =
      PaddingValues(top = currentAppDimens().spacing.large)
    )

    else -> {
      // Each failure has its own string. For example, TEMP_ATTACHMENT_FAILURE shows the
      // temp-attachment text, and any other value falls back to the resource named empty.
      val message = when (error) {
        SubmitError.SUBMIT_TICKET_FAILURE -> stringResource(R.string.feedback_contact_support_submit_ticket_failure)
        SubmitError.TEMP_ATTACHMENT_FAILURE -> stringResource(R.string.feedback_contact_support_temp_attachment_failure)
        SubmitError.UNKNOWN_ERROR -> stringResource(R.string.feedback_contact_support_unknown_error)
        else -> stringResource(R.string.empty)
      }
      // Two top-padding modifiers are chained, so the gap above the panel is medium plus large.
      ErrorContainer(
        modifier = Modifier
          .padding(top = currentAppDimens().spacing.medium)
          .padding(top = currentAppDimens().spacing.large),
        title = stringResource(R.string.feedback_contact_support_submit_error_title),
        message = message
      )
    }
  }
}

/**
 * The content description gives screen readers the remove-image label, and the tint draws the
 * close drawable in white.
 */
internal val contactSupportRemoveImageIcon: @Composable () -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.ic_round_close_24),
    contentDescription = stringResource(R.string.feedback_contact_support_remove_image),
    modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
    alignment = Alignment.Center,
    colorFilter = ColorFilter.tint(Color.White)
  )
}
