/*
 * Lays out the gym detail action buttons inside a caller's Row. The directions button is always
 * drawn first. The call and email buttons follow and expand in from the start edge once their
 * phone or email string is non-blank. All three buttons share one text size chosen from the screen
 * width. The phone and email strings only decide visibility, and each click goes to the caller's
 * callback.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryIconButton

internal class GymDetailsFooter(
    private val onDirectionsClick: () -> Unit,
    private val phone: String,
    private val email: String,
    private val onCallClick: () -> Unit,
    private val onEmailClick: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        val configuration = LocalConfiguration.current
        // Widths below 400dp, such as 360, give 10.sp, while 400dp and wider give 13.sp.
        val textSize = if (configuration.screenWidthDp < 400) 10.sp else 13.sp

        primaryIconButton(
            icon = R.drawable.ic_directions,
            contentDescription = stringResource(R.string.gym_details_directions),
            onClick = onDirectionsClick,
            fontSize = textSize,
        )
        // Scope receiver for the animated contact buttons
        run {
            AnimatedVisibility(
                visible = phone.isNotBlank(),
                enter = expandHorizontally(expandFrom = Alignment.Start),
            ) { CallButton(onCallClick, textSize)() }
            AnimatedVisibility(
                visible = email.isNotBlank(),
                enter = expandHorizontally(expandFrom = Alignment.Start),
            ) { EmailButton(onEmailClick, textSize)() }
        }
    }
}
