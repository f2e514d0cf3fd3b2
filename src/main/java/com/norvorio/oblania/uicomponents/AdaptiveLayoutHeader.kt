package com.norvorio.oblania.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A composable function that lays out a header section and a content section.
 * The layout adapts based on the current screen's density and font scale.
 *
 * If the specified font scale or density exceeds the provided thresholds, the layout
 * stacks the header and content vertically. Otherwise, it arranges them in a row.
 *
 * @param modifier Modifier to be applied to the overall layout.
 * @param maxWidthRatio Maximum allowed font scale before switching to vertical layout.
 * @param maxDensity Maximum allowed screen density before switching to vertical layout.
 * @param headerModifier Modifier for the header section.
 * @param headerAlignment Horizontal alignment for the header section.
 * @param headerSpacing Spacing weight or percentage for the header section.
 * @param header The composable lambda for the header UI.
 * @param contentModifier Modifier for the content section.
 * @param contentAlignment Horizontal alignment for the content section.
 * @param contentSpacing Spacing weight or percentage for the content section.
 * @param content The composable lambda for the main content UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AdaptiveLayoutHeader(
    modifier: Modifier = Modifier,

    maxWidthRatio: Float = 1.15F,
    maxDensity: Float = 3F,

    headerModifier: Modifier = Modifier,
    headerAlignment: Alignment.Horizontal = Alignment.Start,
    headerSpacing: Float = 1F,
    header: @Composable (Modifier) -> Unit,

    contentModifier: Modifier = Modifier,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    contentSpacing: Float = 1F,
    content: @Composable (Modifier) -> Unit,

) {
    // Either condition alone switches to the stacked layout: fontScale 1.3 exceeds 1.15, and
    // density 3.5 exceeds 3, even at fontScale 1.0.
    val adjustForFontScale =
        LocalDensity.current.fontScale > maxWidthRatio ||
                LocalDensity.current.density > maxDensity

    when (adjustForFontScale) {
        true ->
            Column(
                modifier.fillMaxWidth()
            ) {
                // The header is hidden from accessibility services in both layouts, so the content
                // must carry everything a screen reader needs.
                header.invoke(
                    headerModifier
                        .align(headerAlignment)
                        .wrapContentWidth(headerAlignment)
                        .semantics(false) { invisibleToUser() }
                )

                content.invoke(
                    contentModifier
                        .align(contentAlignment)
                        .wrapContentWidth(contentAlignment)
                )
            }

        else ->
            Row(
                modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fill = true makes the header take its whole weighted share; headerSpacing 1 and
                // contentSpacing 2 give the header one third of the width left after unweighted
                // children.
                header.invoke(
                    headerModifier
                        .weight(headerSpacing, true)
                        .semantics(false) { invisibleToUser() }
                        .padding(end = 4.dp)
                )

                // Weights are relative, so only the ratio of contentSpacing to headerSpacing
                // matters; both must be positive, since Compose rejects a zero or negative weight.
                content.invoke(
                    contentModifier
                        .weight(contentSpacing, true)
                )
            }
    }
}
