/*
 * Renders an optional details string in body style, with o_2.B weight and the secondary text
 * color, inside a column behind a one-line shimmer modifier. invoke converts the text with
 * toString and builds the shimmer modifier. It then reads typography and extended colors from
 * composition locals and hands them to TextKt.b.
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
import b3.o_2
import h3.g_2
import z.e_2

/**
 * Details text in the `o_2.B` font weight — captures the text + showShimmer gate.
 */
internal class MainDetailsText(
    private val text: String?,
    private val showShimmer: Boolean,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        val detailsText = text.toString()
        // This first typography read is used only for the shimmer's corner rounding, body.b.c.
        composer.startReplaceableGroup(876487502)
        val shimmerTypography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        val modifier =
            Modifier.shimmerText(
                isShimmerVisible = showShimmer,
                brightness = ShimmerBrightness.Half,
                lines = 1,
                roundCorners = shimmerTypography.body.b.c,
            )
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        val style = typography.body
        // The weight is passed to TextKt.b as its own argument, alongside the body style.
        val fontWeight = o_2.B
        composer.startReplaceableGroup(1514039790)
        val colors = composer.consume(LocalExtendedColors) as AppColors
        composer.endReplaceableGroup()
        TextKt.b(
            detailsText,
            modifier,
            colors.secondaryText,
            0L,
            null,
            fontWeight,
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
            196608,
            0,
            64984,
        )
    }
}
