/*
 * Renders the gym address in body style and the secondary text color inside a column, with a
 * shimmer placeholder while the address is empty. invoke first decides whether the shimmer shows
 * and builds the shimmerText modifier. It then reads typography and extended colors from
 * composition locals and passes everything to TextKt.b.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import app.theme3.AppColors
import app.theme3.UserAppTypography
import h3.g_2
import z.e_2

/** Gym address text — captures address string + showShimmer gate. */
internal class MainAddressText(
    private val text: String,
    private val showShimmer: Boolean,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        // Both conditions must hold. With showShimmer true, text "" or "   " shimmers. A non-blank
        // address, or showShimmer false, shows the plain text.
        val isShimmerVisible = text.isBlank() && showShimmer
        composer.startReplaceableGroup(876487502)
        val shimmerTypography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        // lines is 2 here, while the title, details and combined texts use 1. Corner rounding
        // comes from the body typography entry, the same one used as the text style.
        val modifier =
            Modifier.shimmerText(
                isShimmerVisible = isShimmerVisible,
                brightness = ShimmerBrightness.Half,
                lines = 2,
                roundCorners = shimmerTypography.body.b.c,
            )
        // The second read of LocalUserAppTypography supplies the text style. Within one
        // composition it returns the same provided value as the first read.
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        val style = typography.body
        composer.startReplaceableGroup(1514039790)
        val colors = composer.consume(LocalExtendedColors) as AppColors
        composer.endReplaceableGroup()
        val color = colors.secondaryText
        TextKt.b(
            text,
            modifier,
            color,
            0L,
            null,
            null,
            null,
            0L,
            null,
            g_2(5),
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            0,
            0,
            65016,
        )
    }
}
