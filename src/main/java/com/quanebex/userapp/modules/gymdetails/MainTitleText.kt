/*
 * Renders the gym title in body style inside a column, with a one-line shimmer placeholder while
 * the title is empty and bottom padding from the app dimensions. invoke decides whether the
 * shimmer shows and chains shimmerText and padding into one modifier. It passes that modifier with
 * the body style to TextKt.b.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import com.quanebex.userapp.shared.theme.dimens
import app.theme3.UserAppTypography
import h3.g_2
import z.e_2

/** Title text — shimmers while the title is blank and [showShimmer] is set. */
internal class MainTitleText(
    private val title: String,
    private val showShimmer: Boolean,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        // Blank means empty or whitespace only. With showShimmer true, "" shimmers, while "Gym"
        // never does.
        val isShimmerVisible = title.isBlank() && showShimmer
        composer.startReplaceableGroup(876487502)
        val shimmerTypography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        // Padding is chained after shimmerText. The bottom spacing is read through
        // dimens(composer) during composition, so it follows the provided app dimensions.
        val modifier =
            Modifier
                .shimmerText(
                    isShimmerVisible = isShimmerVisible,
                    brightness = ShimmerBrightness.Half,
                    lines = 1,
                    roundCorners = shimmerTypography.body.b.c,
                ).padding(bottom = dimens(composer).spacing.bottom)
        // This second typography read supplies the text style. The first read only fed the
        // shimmer's corner rounding.
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        TextKt.b(
            title,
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
