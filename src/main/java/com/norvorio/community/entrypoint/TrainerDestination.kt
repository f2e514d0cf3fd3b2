/*
 * Shows the trainer list as a navigation destination and passes back presses through. A coach
 * click becomes a "showMemberProfile/<value>" route sent to navController.navigateTo; for example,
 * a click that passes 42 yields "showMemberProfile/42".
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.coach.TrainerList
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope as TransitionScope

internal class TrainerDestination(
    private val onBack: () -> Unit,
    private val navController: NavHostController,
) : @Composable (TransitionScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: TransitionScope, entry: NavBackStackEntry) {
        TrainerList(
            onBackClick = onBack,
            onCoachClick = {
                navController.navigateTo("showMemberProfile/$it")
            },
        )
    }
}
