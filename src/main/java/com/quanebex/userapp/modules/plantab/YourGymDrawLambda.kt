package com.quanebex.userapp.modules.plantab

import b2.f_2
import kotlin.jvm.internal.Lambda
import vz.y1_2

/**
 * Draws at the left or right edge, vertically centred, depending on [alignEnd].
 */
internal class YourGymDrawLambda(
    private val alignEnd: Boolean,
    private val color: Long,
) : Lambda<Unit>(1), Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // The 4 units of padding are converted to pixels at the current density.
        val textPadding = scope.P0(4f)
        // At the end edge the x value is the width minus the padding; otherwise it is the padding.
        // With a width of 100 px and padding of 4 px, the end gives 96.
        var textOffset = if (alignEnd) y1.f_2.e(scope.d()) - textPadding else textPadding
        
        // Half the height centres the point vertically; the padding value is also passed as the
        // second argument.
        f_2.e0(scope, color, textPadding, y1_2.b(textOffset, y1.f_2.c(scope.d()) / 2), null, 0x78)
    }
}
