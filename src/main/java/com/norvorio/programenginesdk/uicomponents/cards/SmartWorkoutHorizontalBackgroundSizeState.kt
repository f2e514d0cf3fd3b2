package com.norvorio.programenginesdk.uicomponents.cards

import g1.ClubProfile2
import gx.Function1
import k3.IntSize
import kotlin.jvm.internal.Lambda
import tw.Unit

// Stores the measured size in the two int states: the height in the first, the width in the second.
private class SmartWorkoutHorizontalBackgroundSizeState(
    val xState: ClubProfile2,
    val yState: ClubProfile2,
) : Lambda<Unit>(1), Function1<IntSize, Unit> {
    /**
     * Each call overwrites both states, so they keep only the last size passed in. Note that
     * height goes into xState.
     */
    override fun invoke(size: IntSize): Unit {
        xState.setIntValue(size.height)
        yState.setIntValue(size.width)
        return Unit
    }
}
