/*
 * Turns a modifier into a shimmering multi-line text placeholder, following the same pattern as
 * the block variant. It owns the size state, computes the screen width in pixels, and inside
 * composed runs the gradient animation, whose content ShimmerTextContentLambda builds. The layout
 * callback writes the size back, the read of sizeState.value triggers recomposition, and the
 * animation range follows the new width.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * lines sets the animation's durationMillis, while lines_ is the bar count passed to the content
 * builder.
 */
internal class ShimmerTextLambda(
    private val lines: Int,
    private val hasPadding: Boolean,
    private val spec: ShimmerBrightness,
    private val lineHeight: TextUnit,
    private val lines_: Int,
    private val color: Color,
    private val shape: Shape,
    private val isFixedWidth: Boolean
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // Starts at IntSize.Zero, so the brush stays still until the first layout pass writes a
        // size.
        val sizeState = remember { mutableStateOf(IntSize.Zero) }
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Screen width in pixels, which becomes the stored width when isFixedWidth is true.
        val width = LocalDensity.current.run { screenWidthDp.dp.roundToPx() }
        val size = sizeState.value
        return modifier.composed(
            inspectorInfo = NoInspectorInfo,
            factory = { ShimmerAnimationLambda(
                size = size,
                durationMillis = lines,
                content = { brush -> ShimmerTextContentLambda(
                    modifier = Modifier,
                    hasPadding = hasPadding,
                    spec = spec,
                    lineHeight = lineHeight,
                    lines = lines_,
                    color = color,
                    shape = shape,
                    sizeState = sizeState,
                    isFixedWidth = isFixedWidth,
                    width = width
                )(brush) }
            )(this) }
        )
    }
}
