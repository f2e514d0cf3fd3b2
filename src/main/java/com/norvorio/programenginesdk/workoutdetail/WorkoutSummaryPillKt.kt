/*
 * Shows a rounded, clickable pill with upper-cased summary text and, when a click handler is
 * given, an expand or collapse chevron. showDivider drives both the background colour and the
 * chevron direction, so the two always agree. When detailsText is null, only a blank spacer of the
 * pill's minimum size is drawn.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.PillColor
import design.PillContentColor
import design.PillSelectedColor
import design.pillLabel
import java.util.Locale

@Composable
public fun WorkoutSummaryPill(
    modifier: Modifier = Modifier,
    detailsText: String? = null,
    onClick: (() -> Unit)? = null,
    showDivider: Boolean = false
) {
    if (detailsText == null) {
        // Keeps the pill's footprint when there is no text
        Spacer(modifier = Modifier.size(48.dp, 16.dp))
        // Returning early lets detailsText be smart-cast to a non-null String in the code below.
        return
    }
    // The minimum size matches the spacer above, so the slot keeps its size when text appears.
    // clickable is attached even when onClick is null, and then a tap runs nothing.
    Row(
        modifier = modifier
            .defaultMinSize(48.dp, 16.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .background(if (showDivider) PillSelectedColor else PillColor, RoundedCornerShape(16.dp))
            .clickable { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Locale.ROOT makes upper-casing independent of the device language, so Turkish dotted-I
        // rules never apply.
        Text(
            text = detailsText.uppercase(Locale.ROOT),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = PillContentColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.pillLabel
        )
        // Without a handler the chevron is left out. When showDivider is true it points up
        // (ExpandLess), and when false it points down.
        if (onClick != null) {
            Icon(
                imageVector = if (showDivider) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = PillContentColor
            )
        }
    }
}
