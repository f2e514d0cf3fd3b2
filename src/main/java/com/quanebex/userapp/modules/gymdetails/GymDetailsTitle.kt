/*
 * Renders the gym title as one full-width, start-aligned line in the title1 style. While loading
 * leaves the title blank, a shimmer placeholder covers it. Its semantics properties come from the
 * HideFromAccessibility object.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.theme.LocalAppTypography
import com.quanebex.userapp.shared.theme.LocalAppDimens

internal class GymDetailsTitle(
    private val title: String,
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val typography = LocalAppTypography.current
        val appDimens = LocalAppDimens.current

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = appDimens.spacing.large, bottom = appDimens.spacing.medium)
                .padding(horizontal = appDimens.spacing.medium)
                .shimmerText(
                    shouldShow = title.isBlank() && isLoading,
                    brightness = ShimmerBrightness.Third,
                )
                .semantics(mergeDescendants = false, properties = HideFromAccessibility),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = typography.title1,
        )
    }
}
