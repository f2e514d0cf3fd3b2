/*
 * Re-invokes Scrim with the captured color and visibility.
 */
package com.norvorio.oblania.players

import androidx.compose.runtime.Composer
import f10.x_2

internal class ScrimRestartLambda(
    private val color: Long,
    private val visible: Boolean,
    private val useN: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // recomposes the scrim with the caller's changed flags
        val changed = x_2.E(this.useN or 1)
        // The incoming changed argument is shadowed here: the flags actually passed come from useN
        // with its lowest bit set, run through x_2.E.
        Scrim(this.color, this.visible, composer, changed)
    }
}
