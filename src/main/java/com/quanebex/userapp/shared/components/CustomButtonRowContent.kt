/*
 * Lays out button content in one horizontal row that is at least Material's minimum button width
 * and height.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun CustomButtonRowContent(
    padding: PaddingValues,
    arrangement: Arrangement.HorizontalOrVertical,
    content: @Composable RowScope.() -> Unit
) {
    // defaultMinSize comes before padding, so the minimum size covers the padded area and the
    // padding sits inside it rather than adding to it. Children are spaced by the given
    // arrangement and centred vertically.
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
            .padding(padding),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
