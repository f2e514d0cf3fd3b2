/*
 * Shows an exercise's name and detail as two centered texts, and shows nothing when either is
 * missing or is the literal string "null". ExerciseCell reads the font scale and density to choose
 * a Column or a Row, then passes the values to ExerciseText. Both layouts therefore share the same
 * text styling, and only the direction and spacing of the parent change.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icons.AppFonts
import icons.ThemeColors
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun ExerciseCell(
    modifier: Modifier = Modifier,
    name: String? = null,
    detail: String? = null,
    backgroundColor: Color = ThemeColors.cellBackground,
    selected: Boolean = false
) {
    // The early return also skips the caller's modifier, so no space is taken.
    if (name == null || detail == null || name == "null" || detail == "null") return

    val fontScale  = LocalDensity.current.fontScale
    val density    = LocalDensity.current.density
    // Large font scale or high density stacks the texts vertically instead of in one row
    val largeScale = fontScale > 1.15f || density > 3.0f

    // Both comparisons are strict: fontScale 1.2 at density 2.0 stacks the texts, while fontScale
    // 1.15 at density 3.0 keeps them in a row.
    if (largeScale) {
        Column(
            modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ExerciseText emits two Text children straight into this scope, so the parent's
            // spacing separates name and detail.
            ExerciseText(name, detail, selected, backgroundColor)
        }
    } else {
        Row(
            modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ExerciseText(name, detail, selected, backgroundColor)
        }
    }
}

@Composable
fun ExerciseText(name: String, detail: String, selected: Boolean, backgroundColor: Color) {
    // When the cell is not selected, the chain gets an empty Modifier, so only the border changes
    // with selection.
    Text(
        text = name,
        modifier = Modifier
            .then(if (selected) Modifier.border(1.dp, ThemeColors.selectedBorder, RoundedCornerShape(4.dp)) else Modifier)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        textAlign = TextAlign.Center,
        style = AppFonts.nameStyle().copy(fontWeight = FontWeight.Bold)
    )
    // The detail has no background of its own, so only the name appears as a rounded chip.
    Text(
        text = detail,
        color = ThemeColors.secondaryText,
        textAlign = TextAlign.Center,
        style = AppFonts.detailStyle()
    )
}
