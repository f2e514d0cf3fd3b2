/*
 * Draws a circular progress indicator in the theme's accent color with a 2 dp stroke. Its modifier
 * chain applies n_2.p with 32 dp, then a start padding of the current medium spacing, then a
 * vertical alignment element, in that order. Color and spacing are read from the current theme
 * each time the content is composed.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import z.e_2

internal class ProgressIndicatorContent : Function3<e_2, Composer?, Int, Unit> {
    override fun invoke(p1: e_2, p2: Composer?, p3: Int) {
        CircularProgressIndicator(
            modifier = n_2.p(Modifier, 32.dp)
                .padding(start = currentAppDimens().spacing.medium)
                .then(VerticalAlignElement(s1.b_2.a_2.k)),
            color = LocalExtendedColors.current.accent,
            strokeWidth = 2.dp
        )
    }
}
