package com.quanebex.userapp.modules.coaching.confirmation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.CoachingService

/**
 * Row-scoped content with a calendar icon and label, which is the call-to-action for adding the
 * session to a calendar. The label is upper-cased at runtime to match the button typography.
 */
val sessionConfirmationLambda: @Composable (RowScope.() -> Unit) = {
    LeadingIconText(
        icon = painterResource(id = R.drawable.ic_calendar_badge_plus),
        text = stringResource(R.string.session_confirmation_calendar).uppercase(),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewFitness() {
    // The date and time arguments are free-form strings shown as given, so placeholder text
    // renders without any parsing.
    SessionConfirmationContent(
        coachingService = CoachingService.FITNESS_CONSULTATION,
        date = "Fitness",
        time = "Jordan",
        clubName = "Woodbury"
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewGroup() {
    SessionConfirmationContent(
        coachingService = CoachingService.GROUP_TRAINING,
        date = "Base",
        time = "Casey",
        clubName = "Woodbury"
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewGroupWithCount() {
    // Passing invitePartnerDescription = 1 exercises the group variant that also shows a partner
    // count, unlike the preview above.
    SessionConfirmationContent(
        coachingService = CoachingService.GROUP_TRAINING,
        date = "Base",
        time = "Casey",
        clubName = "Woodbury",
        invitePartnerDescription = 1
    )
}
