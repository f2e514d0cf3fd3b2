/*
 * Draws a text label as a small rounded chip that uses the design module's chip colors and
 * chipLabel typography.
 */
package com.norvorio.programenginesdk.uicomponents.misc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import design.ChipBackgroundColor
import design.ChipTextColor
import design.chipLabel

@Composable
fun EquipmentChip(
    label: String = ""
) {
    // Modifier order matters here. Clip comes before background so the fill gets rounded corners
    // (12 percent of the size). Padding comes after background so the color extends under the
    // horizontal padding. defaultMinSize with wrapContentHeight keeps the chip at least 22dp tall
    // and centers the text vertically within it.
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(12))
            .background(ChipBackgroundColor)
            .padding(horizontal = 8.dp)
            .defaultMinSize(minHeight = 22.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        color = ChipTextColor,
        style = MaterialTheme.typography.chipLabel
    )
}
