/*
 * Produces a moving diagonal gradient brush for shimmer placeholders and hands it to a composable
 * content function that turns it into a Modifier. An infinite linear transition slides the
 * gradient's start point across a range of three widths, so each frame recomposes with a new
 * brush. The width and height come from the size passed in, which callers read from state that
 * their layout callbacks update.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.IntSize
import com.quanebex.userapp.shared.theme.LocalShimmerColors

internal class ShimmerAnimationLambda(
    private val size: IntSize,
    private val durationMillis: Int,
    private val content: @Composable (brush: Brush) -> Modifier
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val transition = rememberInfiniteTransition(label = "")
        val width = size.width.toFloat()
        // Example: a width of 400 animates the offset from -600 to 600 over durationMillis, then
        // restarts; a zero width keeps the offset at 0.
        val translateAnimation = transition.animateFloat(
            initialValue = -1.5f * width,
            targetValue = 1.5f * width,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis,
                    delayMillis = 0,
                    easing = LinearEasing
                )
            ),
            label = ""
        )
        // The gradient spans one width across and the full height down from the current offset,
        // e.g. offset 0 with size 400x100 runs from (0,0) to (400,100); the colours come from
        // LocalShimmerColors.
        val brush = Brush.linearGradient(
            colors = LocalShimmerColors.current,
            start = Offset(translateAnimation.value, 0.0f),
            end = Offset(
                translateAnimation.value + width,
                size.height.toFloat()
            )
        )
        return content(brush)
    }
}
