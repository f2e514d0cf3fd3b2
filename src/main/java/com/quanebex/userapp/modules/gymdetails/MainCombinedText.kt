/*
 * Renders three strings joined without separators as one body-styled text inside a column, with a
 * one-line shimmer placeholder while all three are blank. invoke concatenates the parts and
 * decides whether the shimmer shows. It then builds the shimmerText modifier from body typography
 * and passes the text, modifier and style to TextKt.b.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import app.theme3.UserAppTypography
import h3.g_2
import z.e_2

/**
 * Text made of three concatenated parts — shimmers while all parts are blank
 * and [showShimmer] is set.
 */
internal class MainCombinedText(
    private val firstPart: String,
    private val secondPart: String,
    private val thirdPart: String,
    private val showShimmer: Boolean,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        // Parts are joined as they are, so any spaces or punctuation must already be inside them.
        // For example, "12 ", "Main St" and "" give "12 Main St".
        val addressText = "$firstPart$secondPart$thirdPart"
        // One non-blank part turns the shimmer off. "", " ", "x" shows text, while "", " ", ""
        // with showShimmer true shimmers.
        val isShimmerVisible =
            thirdPart.isBlank() && secondPart.isBlank() &&
                firstPart.isBlank() && showShimmer
        composer.startReplaceableGroup(876487502)
        val shimmerTypography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        val modifier =
            Modifier.shimmerText(
                isShimmerVisible = isShimmerVisible,
                brightness = ShimmerBrightness.Half,
                lines = 1,
                roundCorners = shimmerTypography.body.b.c,
            )
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        // 0L is passed in the color position, where the address and details texts pass
        // secondaryText.
        TextKt.b(
            addressText,
            modifier,
            0L,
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
            typography.body,
            composer,
            0,
            0,
            65020,
        )
    }
}
