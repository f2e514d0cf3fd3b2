/*
 * Draws a short label as a rounded, padded capsule that defaults to black text on a white
 * background when no colors are passed, using the base app typography scaled through scaledStyle.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import text.scaledStyle as styleOf
import theme.AppTypography

@Composable
fun Pill(
    text: String,
    textColor: Color? = null,
    backgroundColor: Color? = null
) {
    val typography = MaterialTheme.typography
    // The modifier order matters here. Clipping comes before the background so the fill takes the
    // 16dp rounded shape. Padding comes after the background so the fill also covers the
    // horizontal padding. wrapContentHeight centers the text vertically once the minimum height of
    // 16dp makes the pill taller than the text.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor ?: Color.White)
            .padding(horizontal = 8.dp)
            .defaultMinSize(minHeight = 16.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        color = textColor ?: Color.Black,
        style = styleOf(AppTypography.base(), 1.5f)
    )
}
