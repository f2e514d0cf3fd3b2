/*
 * Layout callback that stores the given width, together with the measured height of the positioned
 * element, into shared state.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class ShimmerEffectSizeLambda(
    private val width: Int,
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(size: LayoutCoordinates) {
        // The measured width of the element is not used here.
        sizeState.value = IntSize(
            width,
            size.size.height
        )
    }
}
