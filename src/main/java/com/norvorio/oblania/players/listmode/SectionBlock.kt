/*
 * Draws a full-width, 29dp-high section row with a bold, centered, single-line label over a flat
 * background. For screen readers, the row becomes one merged node whose description comes from a
 * localized pattern filled in with the label.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import fonts.AppFonts

/**
 * Section divider block for the exercise list.
 *
 * @param text Section label shown in the row.
 * @param color Text color.
 * @param backgroundColor Fill color behind the section.
 */
@Composable
fun SectionBlock(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Black,
    backgroundColor: Color = Color.White,
) {
    // The localized pattern is passed to String.format with the label as its only argument, so a
    // pattern without a format specifier leaves the label out of the spoken description.
    val contentDescriptionLocalized =
        getLocalizedString(SdkStrings, LocalizationKey.AdaWorkoutSection).format(text)

    // The caller's modifier comes first, so any size it sets constrains the row before
    // fillMaxWidth and the fixed height apply.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(29.dp)
            .background(color = backgroundColor, shape = RectangleShape)
            .semantics(mergeDescendants = true) {
                // Expose this full row as one node using AdaWorkoutSection.
                contentDescription = contentDescriptionLocalized
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // maxLines = 1 keeps long labels on one line inside the fixed-height row; extra text is
        // clipped, since no overflow is set.
        Text(
            text = text,
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                letterSpacing = (-0.18).sp,
                lineHeight = 18.sp,
            ),
        )
    }
}
