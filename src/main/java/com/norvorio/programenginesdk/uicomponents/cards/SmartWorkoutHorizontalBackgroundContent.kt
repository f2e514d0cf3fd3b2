/*
 * Captures the modifier, flag word and index of one SmartWorkoutHorizontalBackground call; invoke
 * replays that call on the composer it receives and ignores its own Int argument.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import f10.Assertions
import gx.Function2
import kotlin.jvm.internal.Lambda
import tw.Unit

// Recomposition callback that calls the composable again with the same arguments.
private class SmartWorkoutHorizontalBackgroundContent(
    val modifier: Modifier,
    val changedFlags: Int,
    val index: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int): Unit {
        // The stored flags get bit 0 set, then pass through Assertions.updateChangedFlags; the
        // modifier goes last.
        SmartWorkoutHorizontalBackground(Assertions.updateChangedFlags(changedFlags or 1), index, composer, modifier)
        return Unit
    }
}
