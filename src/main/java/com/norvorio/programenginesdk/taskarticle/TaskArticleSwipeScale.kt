package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

internal class TaskArticleSwipeScale(
    private val state: MutableFloatState
) : (Offset, Offset, Float, Float) -> Unit {
    /**
     * The zoom factor multiplies: 2.0 then 0.5 brings the value back to where it started.
     */
    override fun invoke(offset: Offset, velocity: Offset, zoom: Float, pan: Float) {
        // Scales the stored value by the gesture's zoom factor.
        state.floatValue = state.floatValue * zoom
    }
}
