/*
 * Draws a pill-shaped badge with a white clock icon next to a white label, using the coaching
 * waitlist string resource. It takes no parameters, so every call looks the same except for the
 * theme's current dimensions and typography.
 */
package com.quanebex.userapp.modules.coaching.data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import palette.BadgeBackgroundColor
import textstyles.badgeLabel

@Composable
fun WaitlistBadge() {
    // Modifier order matters here. The first vertical padding sits outside the circular background
    // and acts as an outer margin. The padding applied after the background insets the icon and
    // text inside the pill.
    Row(
        modifier = Modifier
            .padding(vertical = currentAppDimens().spacing.medium)
            .background(BadgeBackgroundColor, CircleShape)
            .padding(
                horizontal = currentAppDimens().spacing.medium,
                vertical = currentAppDimens().spacing.small,
            ),
        horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, accessibility services skip this decorative icon, and
        // the text beside it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_clock),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = Color.White,
        )
        Text(
            text = stringResource(R.string.coaching_on_waitlist),
            color = Color.White,
            style = MaterialTheme.typography.badgeLabel,
        )
    }
}
