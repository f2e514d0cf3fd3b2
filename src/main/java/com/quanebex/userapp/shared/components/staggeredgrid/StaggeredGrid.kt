/*
 * Arranges children in rows, measuring each with the parent's constraints and starting a new row
 * when the next child would pass maxWidth. Measurement records each row's total width, tallest
 * child and last child index. Placement then walks the children again, using those arrays to step
 * between rows and mirroring x offsets in right-to-left layouts.
 */
package com.quanebex.userapp.shared.components.staggeredgrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Ref

@Composable
fun StaggeredGrid( modifier: Modifier = Modifier, content: @Composable () -> Unit ) {
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on layout direction, which the policy captures for mirroring.
    val measurePolicy = remember(layoutDirection) {
        MeasurePolicy { measurables, constraints ->
            val rowWidths = IntArray(measurables.size) { 0 } // Tracks the width of a given row
            val rowHeights = IntArray(measurables.size) { 0 } // Tracks the maximum height of a given row
            val rowEnds = IntArray(measurables.size) { 0 } // Index of the last placeable in a row; inclusive

            // Zero-based row index
            val rowIndex = Ref.IntRef()

            val placeables = measurables.mapIndexed { index, measurable ->
                val placeable = measurable.measure(constraints)
                // Wraps when the row would overflow maxWidth. With maxWidth 100 and widths 60, 50,
                // 30, item 1 gives 110, so it starts row 1 and sets rowEnds[0]=0. Item 2 then
                // gives 80 and, as the last item, sets rowEnds[1]=2.
                if (constraints.maxWidth < (rowWidths[rowIndex.element] + placeable.width)) {
                    // Need a new row
                    rowEnds[rowIndex.element] = index - 1
                    rowIndex.element += 1
                } else if ((measurables.size - 1) == index) {
                    // Last item; finish the row
                    rowEnds[rowIndex.element] = index
                }
                rowWidths[rowIndex.element] += placeable.width
                rowHeights[rowIndex.element] = Math.max(rowHeights[rowIndex.element], placeable.height)
                placeable
            }

            // Falls back to minWidth only when there are no children, since maxOrNull of an empty
            // array is null.
            val measuredWidth = rowWidths.maxOrNull()?.coerceIn(constraints.minWidth, constraints.maxWidth) ?: constraints.minWidth
            val measuredHeight = rowHeights.sum().coerceIn(constraints.minHeight, constraints.maxHeight)

            // Y offset at which each row starts
            val rowY = IntArray(measurables.size) { 0 }
            // Prefix sums of row heights, so heights 40 and 30 give starts 0, 40 and 70.
            for (i in 1 until measurables.size) {
                rowY[i] = rowY[i-1] + rowHeights[i-1]
            }
            layout(measuredWidth, measuredHeight) {

                // Start placing from the first row
                rowIndex.element = 0
                val rowX = IntArray(measurables.size) { 0 }

                placeables.forEachIndexed { index, placeable ->
                    val x = if(layoutDirection == LayoutDirection.Rtl){
                        measuredWidth - rowX[rowIndex.element] - (placeable.width)
                    }else{
                        rowX[rowIndex.element]
                    }
                    placeable.place(x = x, y = rowY[rowIndex.element])
                    rowX[rowIndex.element] += placeable.width
                    if (rowEnds[rowIndex.element] == index) { rowIndex.element += 1 }
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
