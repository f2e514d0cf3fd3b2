/*
 * Wraps the gym card in a Material 3 tooltip box. The caller-held tooltipState decides when the
 * tooltip shows, and the tooltip body and position provider come from shared composable
 * singletons. The constructor values are handed unchanged to TodayScreenYourGymTooltipContent,
 * which builds the card.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import scope.Result2
import tooltip.TooltipPositions

@OptIn(ExperimentalMaterial3Api::class)
internal class TodayScreenYourGymLambda(
    val tooltipState: TooltipState,
    val onClick: () -> Unit,
    val peopleCount: Int?,
    val isLoading: Boolean,
    val resources: Resources,
    val isHighlighted: Boolean,
) {

    @Composable
    fun invoke(scope: Result2) {
            // The card is the anchor content of the box, so the tooltip is placed relative to the
            // card.
            TooltipBox(
                positionProvider = TooltipPositions.rememberPositionProvider(),
                tooltip = ComposableSingletons.PlanFragmentKt.tooltipLambda,
                state = tooltipState,
                content = {
                    TodayScreenYourGymTooltipContent(
                        onClick,
                        peopleCount,
                        isLoading,
                        resources,
                        isHighlighted
                    ).invoke()
                }
            )
    }

}
