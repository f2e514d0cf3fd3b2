/*
 * Applies a DrawStyle to text by changing the TextPaint given to updateDrawState. A solid style
 * switches the paint to fill, while a stroke style switches it to stroke and copies the width,
 * miter, join, cap and path effect. Because the span implements UpdateAppearance, it changes how
 * the text looks and not its layout.
 */
package app.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawing.DrawStyle
import drawing.SolidStyle
import drawing.StrokeStyle
import graphics.PathEffectWrapper
import graphics.StrokeCapMapper
import graphics.StrokeJoinMapper

/**
 * Used to apply specific styling of [DrawStyle] to text
 *
 * @property drawStyle Style to apply to the text
 */
class PaintStyleSpan(val drawStyle: DrawStyle) : CharacterStyle(),
    UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        if (tp != null) {
            // Only SolidStyle and StrokeStyle change the paint; a null paint or any other
            // DrawStyle leaves it as it was.
            when (drawStyle) {
                SolidStyle -> {
                    tp.style = Paint.Style.FILL
                }
                is StrokeStyle -> {
                    tp.style = Paint.Style.STROKE

                    tp.strokeWidth = drawStyle.width
                    tp.strokeMiter = drawStyle.miter

                    // The join is tested against the three cases in turn; the first match picks
                    // the Paint.Join, and if none matches the join falls back to MITER.
                    tp.strokeJoin = when {
                        StrokeJoinMapper.matches(drawStyle.join, 0) ->
                            Paint.Join.MITER
                        StrokeJoinMapper.matches(drawStyle.join, 1) ->
                            Paint.Join.ROUND
                        StrokeJoinMapper.matches(drawStyle.join, 2) ->
                            Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }

                    // The cap follows the same order, with BUTT used both for the first case and
                    // when none match.
                    tp.strokeCap = when {
                        StrokeCapMapper.matches(drawStyle.cap, 0) ->
                            Paint.Cap.BUTT
                        StrokeCapMapper.matches(drawStyle.cap, 1) ->
                            Paint.Cap.ROUND
                        StrokeCapMapper.matches(drawStyle.cap, 2) ->
                            Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }

                    // A null pathEffect clears any effect left on the paint, while a non-null one
                    // that is not a PathEffectWrapper makes the cast throw ClassCastException.
                    tp.pathEffect = (drawStyle.pathEffect as PathEffectWrapper?)?.nativeEffect
                }
            }
        }
    }
}
