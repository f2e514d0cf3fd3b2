/*
 * Lays out the gym details header as a full-width row, with a weighted left column for the gym's
 * title and an optional icon button on the right. All inputs arrive through the constructor, so
 * the composable holds no state of its own and redraws only from what the caller passes. The title
 * merges name and subtitle according to the gym's country code. The button's click goes straight
 * to onBackClick, and its icon reflects isFavourite.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.ThemeM3
import com.quanebex.userapp.shared.theme.currentAppDimens
import model.Gym

private class GymDetailsHeaderRow(
    private val showBackButton: Boolean,
    private val onBackClick: () -> Unit,
    private val gym: Gym,
    private val name: String,
    private val subtitle: String?,
    private val isLoading: Boolean,
    private val isFavourite: Boolean
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val themeDimens = ThemeM3.dimens
        val dimens = currentAppDimens()
        val appTypography = ThemeM3.typography
        // Start padding comes from ThemeM3 dimens and end padding from currentAppDimens, so the
        // two sides can differ.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = themeDimens.spacing.extraLarge,
                    end = dimens.spacing.medium
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = ThemeM3.dimens.spacing.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Japanese gyms show only the local name when one is available
                val isJapan = gym.countryCode?.uppercase() == "JP" || gym.countryCode?.uppercase() == "JPN"
                // An empty subtitle counts as absent here, so a Japanese gym with subtitle ""
                // shows the plain name.
                val displayName = if (isJapan) {
                    subtitle.takeUnless { it.isNullOrEmpty() } ?: name
                } else {
                    // For example, name "Central" with subtitle "Shinjuku" outside Japan gives
                    // "Central (Shinjuku)". A null countryCode never counts as Japan.
                    subtitle.takeUnless { it.isNullOrEmpty() }?.let { "$name ($it)" } ?: name
                }

                Text(
                    text = displayName,
                    modifier = Modifier
                        .shimmerText(
                            shouldShimmer = displayName.isBlank() && isLoading,
                            shimmerBrightness = ShimmerBrightness.TwoThirds.instance
                        )
                        .semantics(mergeDescendants = false) { heading() },
                    textAlign = TextAlign.Start,
                    style = appTypography.title2
                )
            }
            if (showBackButton) {
                IconButton(
                    onClick = onBackClick
                ) {
                    GymDetailsScreenHeader12(isActive = isFavourite)
                }
            }
        }
    }
}
