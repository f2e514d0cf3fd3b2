/*
 * Holds a modifier and two flag values so that a LoadingIndicator call can be replayed as a
 * (Composer, Int) -> Unit function.
 */
package com.norvorio.oblania.uicomponents

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recompose.Assertions

@Suppress("PackageDirectoryMismatch")
internal class LoadingIndicatorLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        recomposeFlags: Int,
    ) {
        // Arguments follow LoadingIndicator's own order, with the modifier last, and changed gets
        // its lowest bit set first.
        LoadingIndicator(
            Assertions.updateChangedFlags(changed or 1),
            defaultFlags,
            composer,
            modifier,
        )
    }
}
