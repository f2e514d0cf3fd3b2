/*
 * Renders a status string in the footnote typography style inside a column. It reads the
 * typography from LocalUserAppTypography and passes no modifier and no explicit color to TextKt.b.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import app.theme3.UserAppTypography
import h3.g_2
import z.e_2

/** Single-line status text. */
internal class MainStatusText(
    private val text: String,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        val style = typography.footnote
        // There is no shimmer here, and it passes g_2(6) where the other texts in this package
        // pass g_2(5).
        TextKt.b(
            text,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            g_2(6),
            0L,
            0,
            false,
            1,
            0,
            null,
            style,
            composer,
            0,
            3072,
            56830,
        )
    }
}
