/*
 * Layout callback that records the placeholder's measured height into shared state that the
 * animation reads, with either the given lineWidth or the measured width depending on
 * isFixedWidth.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class ShimmerTextSizeLambda(
    private val isFixedWidth: Boolean,
    private val lineWidth: Int,
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(size: LayoutCoordinates) {
        // For example, a fixed width with lineWidth 1080 and a 300x48 layout stores 1080x48;
        // otherwise it stores 300x48.
        val textSize = IntSize(
            width = if (isFixedWidth) lineWidth else size.size.width,
            height = size.size.height
        )
        sizeState.value = textSize
    }
}
