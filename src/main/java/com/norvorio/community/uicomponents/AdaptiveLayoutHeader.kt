/*
 * Lays out a header's start and end parts either side by side or stacked, depending on the current
 * font scale and density. Callers supply both parts as composables that take a modifier. The
 * header builds those modifiers itself, marks the start part as a heading for accessibility, and
 * places it first in either layout.
 */
package com.norvorio.community.uicomponents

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
    densityBreakpoint: Float = 1.15f,
    widthBreakpoint: Float = 3f,
    startModifier: Modifier = Modifier,
    startAlignment: Alignment.Horizontal = Alignment.Start,
    startContent: @Composable (
        modifier: Modifier
    ) -> Unit,
    endModifier: Modifier = Modifier,
    endAlignment: Alignment.Horizontal = Alignment.Start,
    endContent: @Composable (
        modifier: Modifier
    ) -> Unit
){
    // Stack the parts vertically when the font scale or the screen density is above its breakpoint.
    val stacked = LocalDensity.current.fontScale > densityBreakpoint ||
        LocalDensity.current.density > widthBreakpoint
    // With the defaults, a font scale of 1.3 is above 1.15, so the column is used even at a
    // density of 2.
    if (stacked) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each part is aligned and wrapped to its own alignment, so either part can sit at the
            // start or the end of the full-width column.
            startContent(
                startModifier.align(startAlignment).wrapContentWidth(startAlignment).semantics {
                    heading()
                }
            )
            endContent(
                endModifier.align(endAlignment).wrapContentWidth(endAlignment)
            )
        }
    } else {
        Row (
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the start part the width left over by the end part, and the end
            // padding keeps the two apart.
            startContent(
                startModifier.weight(1f).semantics {
                    heading()
                }.padding(end = 4.dp)
            )
            endContent(
                endModifier
            )
        }
    }


}
