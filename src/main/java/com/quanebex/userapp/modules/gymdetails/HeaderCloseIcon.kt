/*
 * Draws the header close icon. invoke loads one of two close-circle drawables as a Painter and
 * takes the tint from field o of the color scheme local. It then passes the painter, the localized
 * gym_details_close description and the tint to IconKt.a.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import com.quanebex.userapp.R
import d1.h_2
import f10.x_2
import t2.c_2

/**
 * Close-button icon — captures the `isActive` flag, which picks the drawable.
 */
internal class HeaderCloseIcon(
    private val isActive: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When these changed bits match and the composer reports skipping, the icon keeps its
        // previous output. isActive is fixed at construction, so a different flag needs a new
        // instance.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // true selects ic_baseline_close_circle_24, and false selects ic_grey_close_circle_24.
            val resId =
                if (isActive) R.drawable.ic_baseline_close_circle_24 else R.drawable.ic_grey_close_circle_24
            val painter: Painter = c_2.a(resId, composer, 0)
            composer.startReplaceableGroup(-258026397)
            val colorScheme = composer.consume(ColorSchemeKt.a) as h_2
            composer.endReplaceableGroup()
            val tint = colorScheme.o
            val descriptionRes = x_2.C(R.string.gym_details_close, composer)
            IconKt.a(
                painter,
                descriptionRes,
                null,
                tint,
                composer,
                8,
                4,
            )
        }
    }
}
