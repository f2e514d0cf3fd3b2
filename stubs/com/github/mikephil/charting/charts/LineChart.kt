// Stand-in for MPAndroidChart's LineChart (no registry serves MPAndroidChart).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.github.mikephil.charting.data.LineData

/**
 * A view that draws each data set of [data] as a curve scaled to fill it, with the set's fill
 * drawable under the curve when filling is on. It draws no axes, labels, legend or description and
 * takes no touch input, so those settings are accepted and have no effect.
 */
class LineChart(context: Context) : View(context) {
    val description = Part()
    val legend = Part()
    val axisLeft = Part()
    val axisRight = Part()
    val xAxis = Part()

    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * Clearing leaves the view blank, where MPAndroidChart draws its no-data text.
     */
    fun clear() {
        data = null
    }

    fun setDragEnabled(enabled: Boolean) = Unit

    fun setHighlightPerDragEnabled(enabled: Boolean) = Unit

    fun setHighlightPerTapEnabled(enabled: Boolean) = Unit

    fun setScaleEnabled(enabled: Boolean) = Unit

    fun setTouchEnabled(enabled: Boolean) = Unit

    fun setPinchZoom(enabled: Boolean) = Unit

    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets ?: return
        val points = sets.flatMap { it.entries }
        if (points.isEmpty()) return
        val density = resources.displayMetrics.density
        // The widest line's half width is kept free at each edge so no stroke is cut off.
        val inset = (sets.maxOf { it.lineWidth } * density) / 2
        val minX = points.minOf { it.x }
        val minY = points.minOf { it.y }
        val spanX = (points.maxOf { it.x } - minX).takeIf { it > 0f } ?: 1f
        val spanY = (points.maxOf { it.y } - minY).takeIf { it > 0f } ?: 1f
        val width = width - 2 * inset
        val height = height - 2 * inset
        for (set in sets) {
            if (set.entries.isEmpty()) continue
            val xs = set.entries.map { inset + (it.x - minX) / spanX * width }
            val ys = set.entries.map { inset + height - (it.y - minY) / spanY * height }
            val line = Path().apply { moveTo(xs[0], ys[0]) }
            for (i in 1 until xs.size) {
                // Both control points keep the height of their own end, so the curve is flat at
                // every point: with a 100 px gap and intensity 0.2 they sit 20 px in from each
                // end. MPAndroidChart instead tilts them along the slope to the neighbouring
                // points.
                val reach = (xs[i] - xs[i - 1]) * set.cubicIntensity
                line.cubicTo(xs[i - 1] + reach, ys[i - 1], xs[i] - reach, ys[i], xs[i], ys[i])
            }
            val fill = set.fillDrawable
            if (set.filled && fill != null) {
                val area = Path(line).apply {
                    lineTo(xs.last(), inset + height)
                    lineTo(xs[0], inset + height)
                    close()
                }
                canvas.save()
                canvas.clipPath(area)
                fill.setBounds(0, 0, this.width, this.height)
                fill.draw(canvas)
                canvas.restore()
            }
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * density
            canvas.drawPath(line, paint)
        }
    }

    /** A chart part that can be switched off; this chart never draws it. */
    class Part {
        var isEnabled = true

        fun setDrawGridLines(enabled: Boolean) = Unit

        fun setDrawAxisLine(enabled: Boolean) = Unit

        fun setDrawLabels(enabled: Boolean) = Unit
    }
}
