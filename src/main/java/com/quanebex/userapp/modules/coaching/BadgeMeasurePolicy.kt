/*
 * Measures one child with the given constraints and wraps it in a layout of the same height, wider
 * by a quarter of that height and never narrower than it, with the child centred horizontally at
 * the top.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

internal object BadgeMeasurePolicy : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val radius = placeable.height / 4
        val minWidth = placeable.height
        // A child with height 20 and width 10 gives max(15, 20) = 20, so the child is placed at x
        // 5.
        val layoutWidth = maxOf(placeable.width + radius, minWidth)
        val layoutHeight = placeable.height
        return measureScope.layout(layoutWidth, layoutHeight) {
            placeable.place((layoutWidth - placeable.width) / 2, 0)
        }
    }
}
