/*
 * Lays out two caller-supplied header slots either side by side or stacked, depending on the
 * current font scale and screen density. Each slot lambda receives a Modifier built here and must
 * apply it for the placement to take effect. The first slot is marked as a semantic heading in
 * both layouts.
 */
package com.norvorio.programenginesdk.uicomponents.misc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun AdaptiveLayoutHeader(
    modifier: Modifier = Modifier,
    fontScaleThreshold: Float = 1.15f,
    densityThreshold: Float = 3.0f,

    // SLOT 1
    firstModifier: Modifier = Modifier,
    firstAlignment: Alignment.Horizontal = Alignment.Start,
    firstContent: @Composable (Modifier) -> Unit,

    // SLOT 2
    secondModifier: Modifier = Modifier,
    secondAlignment: Alignment.Horizontal = Alignment.Start,
    secondContent: @Composable (Modifier) -> Unit
) {
    val density = LocalDensity.current

    // Stack the slots vertically when large fonts or a high screen density leave too little width
    val isNarrow = density.fontScale > fontScaleThreshold || density.density > densityThreshold

    if (isNarrow) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // A font scale of 1.3 exceeds the default 1.15, so this branch runs. Here align
            // together with wrapContentWidth places each slot at its own horizontal edge.
            firstContent(
                firstModifier
                    .align(firstAlignment)
                    .wrapContentWidth(firstAlignment)
                    .semantics { heading() }
            )

            secondContent(
                secondModifier
                    .align(secondAlignment)
                    .wrapContentWidth(secondAlignment)
            )
        }
    } else {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the first slot whatever width the second leaves, so a long title
            // shrinks rather than pushing the second slot out. firstAlignment and secondAlignment
            // are not used in this branch.
            firstContent(
                firstModifier
                    .weight(1f)
                    .semantics { heading() }
                    .padding(end = 4.dp)
            )

            // The second slot gets its modifier unchanged, so it measures at its natural width and
            // sits at the far end because of SpaceBetween.
            secondContent(secondModifier)
        }
    }
}
