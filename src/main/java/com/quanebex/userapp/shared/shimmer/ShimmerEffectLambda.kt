/*
 * Turns a modifier into a shimmering block: it owns the size state, computes the screen width in
 * pixels, and wires the animation and the content builder together inside composed. Data moves in
 * a loop: the content's layout callback writes the size, the read of sizeState.value here triggers
 * recomposition, and the animation gets the new width.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal class ShimmerEffectLambda(
    private val padding: Dp?,
    private val color: Color,
    private val shape: Shape
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // Starts at IntSize.Zero, so until the first layout pass the gradient range is 0 and the
        // brush does not move.
        val sizeState = remember { mutableStateOf(IntSize.Zero) }
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Screen width in dp converted to pixels, e.g. 360 dp at density 3 gives 1080 px; this
        // value, not the measured width, is what gets stored.
        val width = LocalDensity.current.run { screenWidthDp.dp.roundToPx() }
        val size = sizeState.value
        // composed gives the factory a composition context per element, which the infinite
        // transition and remember calls need; one sweep takes 3000 ms.
        return modifier.composed(
            inspectorInfo = NoInspectorInfo,
            factory = { ShimmerAnimationLambda(
                size = size,
                durationMillis = 3000,
                content = { brush -> ShimmerEffectContentLambda(
                    modifier = Modifier,
                    padding = padding,
                    color = color,
                    shape = shape,
                    sizeState = sizeState,
                    width = width
                )(brush) }
            )(this) }
        )
    }
}
