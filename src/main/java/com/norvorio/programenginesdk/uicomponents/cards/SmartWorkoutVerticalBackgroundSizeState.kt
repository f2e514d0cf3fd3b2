package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

// Stores the measured size in the two int states: the height in the first, the width in the second.
internal class SmartWorkoutVerticalBackgroundSizeState(
    val xState: MutableIntState,
    val yState: MutableIntState,
) : (IntSize) -> Unit {
    /**
     * Each call overwrites both states, so they keep only the last size passed in. Note that
     * height goes into xState.
     */
    override fun invoke(size: IntSize) {
        xState.intValue = size.height
        yState.intValue = size.width
    }
}
