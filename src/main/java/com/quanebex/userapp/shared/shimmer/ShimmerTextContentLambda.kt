/*
 * Builds the modifier chain for a multi-line text placeholder from the current brush: a width
 * fraction, a total height, a ShimmerTextForeground that draws one bar per line, and a callback
 * that records the size. The spec.alpha width fraction is applied once, either here in layout or
 * later in drawing, depending on hasPadding. The recorded size goes back to the caller's state and
 * sets the animation range.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

internal class ShimmerTextContentLambda(
    private val modifier: Modifier,
    private val hasPadding: Boolean,
    private val spec: ShimmerBrightness,
    private val lineHeight: TextUnit,
    private val lines: Int,
    private val color: Color,
    private val shape: Shape,
    private val sizeState: MutableState<IntSize>,
    private val isFixedWidth: Boolean,
    private val width: Int
) : @Composable (Brush) -> Modifier {
    @Composable
    override fun invoke(brush: Brush): Modifier {
        // When hasPadding is false, the layout width becomes spec.alpha of the available width and
        // the foreground does not scale again; when it is true, the layout width is left alone and
        // the foreground scales each bar. A specified lineHeight sets the height to its numeric
        // value times lines in dp, e.g. 16 sp and 3 lines give 48 dp; Unspecified leaves the
        // height to the incoming modifier.
        return (
            modifier
                .then(
                    if (hasPadding) Modifier
                    else Modifier.fillMaxWidth(spec.alpha)
                )
                .then(
                    if (lineHeight != TextUnit.Unspecified) Modifier.height((lineHeight.value * lines).dp)
                    else Modifier
                )
                .then(
                    ShimmerTextForeground(
                        brush = brush,
                        color = color,
                        shape = shape,
                        spec = spec,
                        alreadyFilledMaxWidth = hasPadding,
                        lines = lines,
                        inspectorInfo = NoInspectorInfo
                    )
                )
            .onGloballyPositioned(remember(sizeState, isFixedWidth, width) {
                // Keyed on sizeState, isFixedWidth and width, so one callback instance survives
                // the per-frame recompositions.
                ShimmerTextSizeLambda(
                    isFixedWidth = isFixedWidth,
                    lineWidth = width,
                    sizeState = sizeState
                )
            })
        )
    }
}
