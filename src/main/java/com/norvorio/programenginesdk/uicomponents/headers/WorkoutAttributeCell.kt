/*
 * Draws one row holding a tinted icon followed by its label, with a single content description on
 * the row. Unlike the horizontal TaskAttributeCell, it packs its children at the start and gives
 * the 4 dp gap as padding on the label rather than as row spacing. It has no vertical form and no
 * centred text alignment.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icons.IconDefaults

/**
 * The default textStyle is IconDefaults.defaultTextStyle(), and the typography passed to let is
 * not read.
 */
@Composable
fun WorkoutAttributeCell(
    modifier: Modifier = Modifier,
    label: String,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    textColor: Color,
    iconSize: Dp = 24.dp,
    textStyle: TextStyle = MaterialTheme.typography.let { IconDefaults.defaultTextStyle() },
    description: String = ""
) {
    // With Arrangement.Start, a row wider than its content keeps icon and label at the start edge,
    // which is the right edge in right-to-left layouts.
    Row(
        modifier = modifier
            .semantics { contentDescription = description },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is excluded from accessibility because its contentDescription is null, so the
        // row's description carries the meaning.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(iconTint)
        )
        // The start padding keeps 4 dp between icon and label.
        Text(
            text = label,
            modifier = Modifier.padding(start = 4.dp),
            color = textColor,
            style = textStyle
        )
    }
}
