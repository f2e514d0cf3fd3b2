/*
 * Draw modifier that paints a text placeholder as stacked bars, each filled first with a solid
 * colour and then with the shimmer brush. Rectangle shapes go straight to per-line rectangle
 * drawing. Other shapes have their outline created and cached by size and layout direction, then
 * drawn as per-line rectangles, per-line rounded rectangles or one whole generic path. The two
 * draw helpers receive this instance to read its colour, and a null brush skips drawing.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.LayoutDirection

internal class ShimmerTextForeground(
    private val brush: Brush?,
    val color: Color,
    private val shape: Shape,
    private val spec: ShimmerBrightness,
    private val alreadyFilledMaxWidth: Boolean,
    private val lines: Int,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), DrawModifier {
    /**
     * Fixed at full opacity and passed to every draw call.
     */
    private val alpha = 1.0f
    /**
     * Together with previousLayoutDirection, this decides whether cachedOutline can be reused;
     * both start null, so the first non-rectangle draw always creates an outline.
     */
    private var previousSize: Size? = null
    private var previousLayoutDirection: LayoutDirection? = null
    private var cachedOutline: Outline? = null

    // Draws one bar per text line, inset vertically by the padding on both sides.
    private fun drawLines(
        scope: ContentDrawScope,
        drawRectBlock: (ContentDrawScope, Brush, Offset, Size, Float) -> Unit
    ) {
        // Each line gets an equal band of the height with 10 px taken off above and below, e.g.
        // height 120 and 3 lines give 40 px bands and 20 px bars at y 10, 50 and 90. Width is
        // scaled by spec.alpha only when alreadyFilledMaxWidth is true, which the content builder
        // sets exactly when it skipped that scaling in layout. Zero lines draws nothing, and bands
        // shorter than 20 px give a negative bar height.
        brush?.let {
            val lineHeightPadding = 10.0f
            val size = Size(
                width = if (alreadyFilledMaxWidth) (scope.size.width * spec.alpha) else scope.size.width,
                height = ((scope.size.height / lines) - 2 * lineHeightPadding)
            )
            repeat(lines) { i ->
                val topLeft = Offset(
                    x = 0.0f,
                    y = ((scope.size.height / lines) * i) + lineHeightPadding
                )
                drawRectBlock(scope, brush, topLeft, size, alpha)
            }
        }
    }

    /**
     * Compares brush, shape, spec, alreadyFilledMaxWidth, lines and alpha; color is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ShimmerTextForeground) return false
        if (brush != other.brush) return false
        if (shape != other.shape) return false
        if (spec != other.spec) return false
        if (alreadyFilledMaxWidth != other.alreadyFilledMaxWidth) return false
        if (lines != other.lines) return false
        if (alpha != other.alpha) return false

        return true
    }

    /**
     * Combines the fields with the multiply-by-31 scheme, and a null brush contributes 0.
     */
    override fun hashCode(): Int {
        var result = brush?.hashCode() ?: 0
        result = 31 * result + color.hashCode()
        result = 31 * result + (shape.hashCode())
        result = 31 * result + (spec.hashCode())
        result = 31 * result + alreadyFilledMaxWidth.hashCode()
        result = 31 * result + lines
        result = 31 * result + (alpha.hashCode())
        return result
    }

    override fun ContentDrawScope.draw() {
        val scope = this
        // The identity check against RectangleShape skips outline creation; other shapes that
        // yield a Rectangle outline reach the same drawing through the branch below.
        if (shape === RectangleShape) {
            drawLines(
                scope = scope,
                drawRectBlock = ShimmerTextForegroundDrawRectLambda(
                    textForeground = this@ShimmerTextForeground
                )
            )
        } else {
            // The outline is only rebuilt when the size or layout direction changes.
            val outline = if ((previousSize != scope.size) ||
                (scope.layoutDirection != previousLayoutDirection)
            ) {
                shape.createOutline(
                    size = scope.size,
                    layoutDirection = scope.layoutDirection,
                    density = scope
                )
            } else {
                // Reached only after an earlier draw in this branch stored cachedOutline, because
                // previousSize starts null and is set together with it.
                cachedOutline!!
            }
            brush?.let {
                val alpha = alpha
                when (outline) {
                    is Outline.Rectangle -> {
                        drawLines(
                            scope = scope,
                            drawRectBlock = ShimmerTextForegroundDrawRectLambda(
                                textForeground = this@ShimmerTextForeground
                            )
                        )
                    }
                    is Outline.Rounded -> {
                        // Every corner of every bar uses the x radius of the outline's bottom-left
                        // corner.
                        drawLines(
                            scope = scope,
                            drawRectBlock = ShimmerTextForegroundRoundedLambda(
                                textForeground = this@ShimmerTextForeground,
                                cornerRadius = outline.roundRect.bottomLeftCornerRadius.x
                            )
                        )
                    }
                    is Outline.Generic -> {
                        // A generic outline is drawn once over the whole area rather than per
                        // line, colour first and brush on top.
                        scope.drawPath(path = outline.path, color = color, alpha = alpha)
                        scope.drawPath(path = outline.path, brush = brush, alpha = alpha)
                    }
                }
            }
            // Stored even when the brush is null, so the next frame with the same size and
            // direction reuses this outline.
            cachedOutline = outline
            previousSize = scope.size
            previousLayoutDirection = scope.layoutDirection
        }
    }

    override fun toString(): String {
        return "TextShimmerForeground(brush=$brush, shimmerWidth=${spec}, alreadyFilledMaxWidth=${alreadyFilledMaxWidth}, lines=${lines}, alpha = $alpha)"
    }
}
