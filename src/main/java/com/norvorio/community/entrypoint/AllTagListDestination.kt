/*
 * Shows the all-tags list as a navigation destination and passes the back and tag-selection
 * callbacks through unchanged. The transition scope and back-stack entry are ignored, so no route
 * arguments are read.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.tag.AllTagListScreen
import androidx.compose.animation.AnimatedContentScope as TransitionScope

internal class AllTagListDestination(
    private val onBack: () -> Unit,
    private val onTagSelected: (String, String) -> Unit,
) : @Composable (TransitionScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: TransitionScope, entry: NavBackStackEntry) {
        AllTagListScreen(
            onBack = onBack,
            onTagClick = onTagSelected,
        )
    }
}
