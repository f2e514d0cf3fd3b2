/*
 * Provides the coaching banner and disclaimer composables. Both disclaimers draw the same
 * full-width row: a warning icon and a caption in the theme's disclaimer typography. Spacing comes
 * from currentAppDimens, and colors come from the theme.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import style.disclaimer

@Composable
fun StaffBanner() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = LocalExtendedColors.current.bannerBackground,
    ) {
    }
}

/**
 * The caller's modifier is applied first and fillMaxWidth is chained after it, so callers can add
 * padding outside the full-width row.
 */
@Composable
fun StaffDisclaimer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's vertical medium padding sets the row's minimum height, and the caption is
        // centered vertically against it.
        Icon(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = stringResource(R.string.staff_booking_caption),
            modifier = Modifier
                .padding(end = currentAppDimens().spacing.small)
                .padding(vertical = currentAppDimens().spacing.medium)
        )
        Text(
            text = stringResource(R.string.staff_booking_caption),
            style = MaterialTheme.typography.disclaimer,
        )
    }
}

/**
 * Same layout as StaffDisclaimer, differing only in trial_member_caption, which is used for both
 * the icon description and the caption text.
 */
@Composable
fun TrialMemberDisclaimer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = stringResource(R.string.trial_member_caption),
            modifier = Modifier
                .padding(end = currentAppDimens().spacing.small)
                .padding(vertical = currentAppDimens().spacing.medium)
        )
        Text(
            text = stringResource(R.string.trial_member_caption),
            style = MaterialTheme.typography.disclaimer,
        )
    }
}
