/*
 * Two list building blocks for the gym membership screens: a full-width tappable row with a label
 * on the left and a value on the right, and a left-aligned section heading. Both take their
 * horizontal inset from currentAppDimens().spacing.large, so headings and rows line up on the same
 * edge.
 */
package com.quanebex.userapp.modules.gymmembership.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun RowActionItem(
    title: String,
    value: String,
    valueColor: Color = MaterialTheme.colors.secondary,
    onClick: () -> Unit = {},
) {
    // Background and clickable come before padding, so the surface color and the touch area cover
    // the whole row, side insets included. clickable is always attached, so even with the default
    // empty onClick the row reacts to taps and reports a button role.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.surface)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = currentAppDimens().spacing.large),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the title whatever width is left after the value is measured. This
        // pushes the value to the right edge, and a long title wraps instead of squeezing the
        // value.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = value,
            modifier = Modifier
                .padding(start = currentAppDimens().spacing.medium)
                .padding(vertical = 12.dp),
            color = valueColor,
            style = MaterialTheme.typography.body1,
        )
    }
}

@Composable
fun SimpleGroupTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = currentAppDimens().spacing.large)
            .padding(horizontal = currentAppDimens().spacing.large),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body1
    )
}
