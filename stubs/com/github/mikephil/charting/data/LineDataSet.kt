// Stand-in for MPAndroidChart's LineDataSet (no registry serves MPAndroidChart).
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * The points of one line and how it is drawn. Values, icons and point circles are never drawn by
 * this chart, so their switches are accepted and have no effect.
 */
class LineDataSet(val entries: List<Entry>, val label: String) {
    /** Line width in dp. */
    var lineWidth = 1f
    /**
     * The chart always draws cubic curves whatever this is; MPAndroidChart defaults to LINEAR,
     * which draws straight segments.
     */
    var mode = Mode.CUBIC_BEZIER
    /** How far, as a share of the gap between two points, the curve's control points reach. */
    var cubicIntensity = 0.2f
    var fillDrawable: Drawable? = null
    var color = Color.BLACK
    /** Whether [fillDrawable] is drawn under the line. */
    var filled = false
        private set

    fun setDrawFilled(enabled: Boolean) {
        filled = enabled
    }

    fun setDrawValues(enabled: Boolean) = Unit

    fun setDrawIcons(enabled: Boolean) = Unit

    fun setDrawCircleHole(enabled: Boolean) = Unit

    fun setDrawCircles(enabled: Boolean) = Unit

    enum class Mode { CUBIC_BEZIER }
}
