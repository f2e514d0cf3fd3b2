/*
 * Shows a Badge as a Pill, using the card label colors when selected and the details label colors
 * otherwise. Both colors are resolved through themeColor against SdkColors.
 */
package com.norvorio.programenginesdk.uicomponents.misc

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.themeColor
import app.workout2.Badge

@Composable
fun BadgeTag(
    badge: Badge,
    selected: Boolean = true,
) {
    val textColor = if (selected) badge.cardLabelTextColor else badge.detailsLabelTextColor
    val backgroundColor = if (selected) badge.cardLabelBackgroundColor else badge.detailsLabelBackgroundColor

    Pill(
        text = badge.name,
        backgroundColor = themeColor(SdkColors, backgroundColor),
        textColor = themeColor(SdkColors, textColor),
    )
}
