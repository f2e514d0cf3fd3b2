/*
 * Shows the centred no-bookings message across the full width, inset by the app's regular
 * horizontal spacing. The caller's modifier comes first in the chain, so any size or padding it
 * sets applies outside these.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

/** The group schedule's empty day: no sessions to book. */
@Composable
fun EmptyTimeSlots(modifier: Modifier = Modifier) {
    Text(
        stringResource(R.string.coaching_no_bookings),
        modifier.fillMaxWidth().padding(horizontal = currentAppDimens().spacing.regular),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center
    )
}
