/*
 * Builds the gym card with a localized heading and description, a shared logo as the leading icon,
 * and TodayScreenYourGymText as its body. The count, loading, resources and highlight values pass
 * straight through to that text.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.quanebex.userapp.R
import strings.ComposeStrings

internal class TodayScreenYourGymTooltipContent(
    val onClick: () -> Unit,
    val peopleCount: Int?,
    val isLoading: Boolean,
    val resources: Resources,
    val isHighlighted: Boolean,
) {

    @Composable
    fun invoke() {
            TodayCard(
                description = ComposeStrings.stringResource(R.string.today_your_gym_description),
                onClick = remember(onClick) {
                    // Kept across recompositions and recreated only when onClick changes, so
                    // TodayCard gets a stable click handler.
                    TodayScreenYourGymTooltipContentClick(onClick)
                },
                leadingIcon = ComposableSingletons.PlanFragmentKt.afLogoLambda,
                heading = ComposeStrings.stringResource(R.string.today_your_gym),
                content = {
                    TodayScreenYourGymText(
                        peopleCount,
                        isLoading,
                        resources,
                        isHighlighted
                    ).invoke()

                }
            )
    }
}
