/*
 * Draws a duration row: a clock icon followed by the given text, centred vertically so the 16 dp
 * icon lines up with the text line.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
private fun DurationItem(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The content description gives screen readers a label for the icon, and the horizontal
        // padding uses the theme's small spacing to separate the icon from the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_clock),
            contentDescription = stringResource(id = R.string.class_details_duration),
            modifier = Modifier
                .padding(horizontal = currentAppDimens().spacing.small)
                .size(16.dp)
        )
        Text(text = text, style = MaterialTheme.typography.body1)
    }
}
