package com.norvorio.programenginesdk.uicomponents.misc

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.theme.LocalThemeColors
import com.norvorio.programenginesdk.theme.themeColor
import app.workout2.Badge

@Composable
fun BadgeTag(
    badge: Badge,
    selected: Boolean = true,
) {
    // Both colors switch together, so a selected badge never mixes selected text with an
    // unselected background.
    val textColor = if (selected) badge.selectedTextColor else badge.textColor
    val backgroundColor = if (selected) badge.selectedBackgroundColor else badge.backgroundColor

    Pill(
        text = badge.label,
        backgroundColor = themeColor(LocalThemeColors, backgroundColor),
        textColor = themeColor(LocalThemeColors, textColor),
    )
}
