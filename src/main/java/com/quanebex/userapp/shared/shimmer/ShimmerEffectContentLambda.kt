/*
 * Builds the modifier chain for a shimmering block once a brush is available: an optional fixed
 * height, a ShimmerDrawModifier given the colour, brush and shape, and a layout callback that
 * records the size. The recorded size goes back into the caller's sizeState, which sets the next
 * animation range. It is invoked on every animation frame with a fresh brush.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import drawing.ShimmerDrawModifier

internal class ShimmerEffectContentLambda(
    private val modifier: Modifier,
    private val padding: Dp?,
    private val color: Color,
    private val shape: Shape,
    private val sizeState: MutableState<IntSize>,
    private val width: Int
) : @Composable (Brush) -> Modifier {
    @Composable
    override fun invoke(brush: Brush): Modifier {
        return (
            modifier
                .then(
                    Modifier.let {
                        // A null padding leaves the height to the incoming modifier; otherwise the
                        // padding value is used as the height.
                        if (padding != null) it.height(padding) else it
                    }
                )
                .then(
                    ShimmerDrawModifier(
                        color = color,
                        brush = brush,
                        shape = shape,
                        inspectorInfo = NoInspectorInfo
                    )
                )
            .onGloballyPositioned(remember(sizeState, width) {
                // Remembered with sizeState and width as keys, so the same callback instance is
                // kept across the per-frame recompositions and is rebuilt only when either key
                // changes.
                ShimmerEffectSizeLambda(
                    width = width,
                    sizeState = sizeState
                )
            })
        )
    }
}
