package com.norvorio.oblania.players

import b2.f_2

/**
 * Draws the scrim rectangle in the given color and alpha on each draw pass.
 */
internal class ScrimDrawLambda(
    private val alpha: Float,
    private val color: Long,
) : Function1<f_2, Unit> {
    override fun invoke(arg: f_2) {
        // 118 is the default-argument mask: only the color and the alpha are passed
        f_2.Q0(arg, this.color, 0L, 0L, this.alpha, 118)
    }
}
