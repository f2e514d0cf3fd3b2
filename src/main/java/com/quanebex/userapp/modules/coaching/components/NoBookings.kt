/*
 * Shows a centered empty-state message for coaching bookings: two center-aligned body-styled texts
 * from string resources, separated by the theme's medium spacing.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import styles.bodyStyle

@Composable
fun NoBookingsAvailable(modifier: Modifier = Modifier) {
    // The caller's modifier is extended with fillMaxWidth, so the centered alignment spans the
    // whole available width rather than only the width of the text.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.coaching_no_bookings),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyStyle
        )
        // The gap comes from currentAppDimens, so it follows the app's dimension set instead of a
        // fixed dp value.
        Spacer(modifier = Modifier.height(currentAppDimens().spacing.medium))
        Text(
            text = stringResource(R.string.coaching_no_bookings_disclamer),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyStyle
        )
    }
}
