/*
 * Holds a reusable composable that draws an uppercased calendar label with a leading icon, plus
 * three previews that render SessionConfirmationScreen with fixed sample data. The previews cover
 * the fitness consultation, a group session and a group session given a waitlist position.
 */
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
 * The RowScope receiver means this lambda can only be invoked inside a row-scoped content slot;
 * uppercase() is locale-invariant, so the label's casing does not follow the device language.
 */
val sessionConfirmationLambda: @Composable (RowScope.() -> Unit) = {
    LeadingIconText(
        painter = painterResource(id = R.drawable.ic_calendar_badge_plus),
        text = stringResource(R.string.session_confirmation_calendar).uppercase(),
        tint = MaterialTheme.colors.primary,
        textStyle = MaterialTheme.typography.button
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewFitness() {
    // The title and coach arguments are free-form strings shown as given, so placeholder text
    // renders without any parsing.
    SessionConfirmationScreen(
        service = CoachingService.FITNESS_CONSULTATION,
        title = "Fitness",
        coachName = "Jordan",
        clubName = "Woodbury"
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewGroup() {
    // Omits waitlistPosition, so whatever default the screen declares for it applies here.
    SessionConfirmationScreen(
        service = CoachingService.GROUP_TRAINING,
        title = "Base",
        coachName = "Casey",
        clubName = "Woodbury"
    )
}

@Preview
@Composable
private fun sessionConfirmationPreviewGroupWithCount() {
    // Passing waitlistPosition = 1 exercises the waitlisted group variant, unlike the preview
    // above.
    SessionConfirmationScreen(
        service = CoachingService.GROUP_TRAINING,
        title = "Base",
        coachName = "Casey",
        clubName = "Woodbury",
        waitlistPosition = 1
    )
}
