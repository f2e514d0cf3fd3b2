/*
 * Draws a one-line preview of a workout section: a small circle filled with the badge's primary
 * color, then a badge tag that shows the given title in upper case instead of the badge's own
 * name. The whole row gets a single content description built from a localized section label and
 * the title, so accessibility services announce the row as one item.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import java.util.Locale
import app.workout2.Badge

@Composable
fun PreviewSet(
    modifier: Modifier = Modifier,
    title: String,
    badge: Badge
) {
    // The title is appended after a comma and a space to the localized section label. For a title
    // "Warm up", the description is the label followed by ", Warm up".
    val hiddenTextContent =
        localizedString(
            SdkStrings,
            LocalizationKey.AdaWorkoutSection
        ) +
            ", $title"
    Row(
        modifier = modifier.semantics { contentDescription = hiddenTextContent },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colored dot in the badge's color
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(themeColor(SdkColors, badge.primaryColor))
        )
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            // A copy of the badge is passed, with only its name replaced by the upper-cased title.
            // Upper-casing uses the device's default locale, so "core" becomes "CORE" under
            // locale-specific case rules.
            BadgeTag(
                badge = badge.copy(name = title.uppercase(Locale.getDefault()))
            )
        }
    }
}
