/*
 * Draws a small icon-and-label attribute, stacked in a Column when isVertical is set and side by
 * side in a Row otherwise. Both layouts call TaskAttributeCellContent for the same tinted icon and
 * label. That helper has no container of its own, so the calling Column or Row places its two
 * children. The whole cell carries one content description, and the icon itself adds none.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icons.IconDefaults

/**
 * The default textStyle comes from IconDefaults.defaultTextStyle(), and the lambda given to let
 * does not read the typography it receives.
 */
@Composable
fun TaskAttributeCell(
    modifier: Modifier = Modifier,
    label: String,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    textColor: Color,
    iconSize: Dp = 24.dp,
    textStyle: TextStyle = MaterialTheme.typography.let { IconDefaults.defaultTextStyle() },
    description: String = "",
    isVertical: Boolean = false
) {
    if (isVertical) {
        // Only the vertical form adds 4 dp of end padding. It stacks icon over label with a 4 dp
        // gap, centred across the column's width.
        Column(
            modifier = modifier
                .padding(end = 4.dp)
                .semantics { contentDescription = description },
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TaskAttributeCellContent(
                iconSize = iconSize,
                iconRes = iconRes,
                iconTint = iconTint,
                label = label,
                textStyle = textStyle,
                textColor = textColor
            )
        }
    } else {
        // In the horizontal form the 4 dp gap sits between icon and label, and both are centred on
        // the row's height.
        Row(
            modifier = modifier
                .semantics { contentDescription = description },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TaskAttributeCellContent(
                iconSize = iconSize,
                iconRes = iconRes,
                iconTint = iconTint,
                label = label,
                textStyle = textStyle,
                textColor = textColor
            )
        }
    }
}

/**
 * Emits the icon and then the label with no wrapper, so their order and spacing depend on the
 * caller's layout scope.
 */
@Composable
fun TaskAttributeCellContent(
    iconSize: Dp,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    label: String,
    textStyle: TextStyle,
    textColor: Color
) {
    // A null contentDescription leaves the icon out of accessibility, so the description set on
    // the parent cell stands for the whole attribute.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.size(iconSize),
        colorFilter = ColorFilter.tint(iconTint)
    )
    // Centre alignment matters when the label wraps onto more than one line.
    Text(
        text = label,
        color = textColor,
        textAlign = TextAlign.Center,
        style = textStyle
    )
}
