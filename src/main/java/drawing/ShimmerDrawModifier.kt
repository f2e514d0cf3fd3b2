/*
 * Paints a filled shape over a node's content on every draw pass, with either fill optional.
 */
package drawing

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

/**
 * Draws the content, then covers it with the shape filled with the colour and the brush on top.
 */
class ShimmerDrawModifier(
    private val color: Color,
    private val brush: Brush?,
    private val shape: Shape,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), DrawModifier {
    override fun ContentDrawScope.draw() {
        drawContent()
        // Built on every draw from the current size and layout direction, so the overlay follows
        // resizing and right-to-left layouts.
        val outline = shape.createOutline(size, layoutDirection, this)
        // Color.Unspecified skips the solid fill; with a null brush as well, the content stays
        // uncovered.
        if (color != Color.Unspecified) drawOutline(outline, color)
        brush?.let { drawOutline(outline, it) }
    }
}
