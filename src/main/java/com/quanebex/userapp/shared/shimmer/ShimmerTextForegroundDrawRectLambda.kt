/*
 * Draw callback for drawLines that fills one bar rectangle with the foreground's solid colour,
 * then paints the shimmer brush over the same rectangle at the same alpha. The brush is layered
 * over the colour, and the order matters because the second call draws on top.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ShimmerTextForegroundDrawRectLambda(
    private val textForeground: ShimmerTextForeground
) : (ContentDrawScope, Brush, Offset, Size, Float) -> Unit {
    override fun invoke(
        scope: ContentDrawScope,
        brush: Brush,
        offset: Offset,
        size: Size,
        alpha: Float
    ) {
        scope.drawRect(
            color = textForeground.color,
            topLeft = offset,
            size = size,
            alpha = alpha
        )
        scope.drawRect(
            brush = brush,
            topLeft = offset,
            size = size,
            alpha = alpha
        )
    }
}
