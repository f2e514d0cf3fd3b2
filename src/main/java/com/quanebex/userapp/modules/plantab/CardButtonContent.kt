/*
 * Lays out a card button's inner content. An icon sits on the left, and a column holds a label in
 * the theme's button text style above content supplied by the caller, all centered in a row padded
 * by 8dp on every side.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class CardButtonContent(
    private val icon: @Composable () -> Unit,
    private val label: String,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn first so it sits at the row's start, and the column's 4dp start
            // padding keeps the label off it.
            icon()
            Column(modifier = Modifier.padding(start = 4.dp)) {
                Text(text = label, style = MaterialTheme.typography.button)
                content()
            }
        }
    }
}
