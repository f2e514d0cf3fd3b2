/*
 * Draw callback for drawLines that paints one bar as a rounded rectangle, first in the
 * foreground's solid colour and then with the shimmer brush on top. The single cornerRadius given
 * at construction is used for both axes of every corner, so a radius of 8 gives 8x8 corners all
 * round.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ShimmerTextForegroundRoundedLambda(
    private val textForeground: ShimmerTextForeground,
    private val cornerRadius: Float
) : (ContentDrawScope, Brush, Offset, Size, Float) -> Unit {
    override fun invoke(
        scope: ContentDrawScope,
        brush: Brush,
        offset: Offset,
        size: Size,
        alpha: Float
    ) {
        scope.drawRoundRect(
            color = textForeground.color,
            topLeft = offset,
            size = size,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            alpha = alpha
        )
        scope.drawRoundRect(
            brush = brush,
            topLeft = offset,
            size = size,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            alpha = alpha
        )
    }
}
