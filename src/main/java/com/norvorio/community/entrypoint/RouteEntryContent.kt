/*
 * Handles an incoming link once on entry. It first navigates to overview, clearing back to start,
 * then turns the link's path into an in-app route and navigates there if one results. The
 * conversion lowercases the non-blank path segments and drops everything up to "community". It
 * then picks a template from the DeepLinkRoutes map by the first remaining segment.
 */
package com.norvorio.community.entrypoint

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.navigation2.DeepLinkRoutes
import java.net.URI

internal class RouteEntryContent(
    private val navController: NavHostController,
    private val route: String?,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Keyed on Unit, so the navigation runs once when this destination enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            navController.navigate(
                "overview",
                navOptions(PopUpToStartOptions),
            )
            resolveDestination(route, DeepLinkRoutes.routes)?.let { resolved ->
                navController.navigate(resolved)
            }
        }
    }

    // Maps the path segments after "community" in an incoming link to an in-app route.
    private fun resolveDestination(route: String?, deepLinks: Map<String, String?>): String? {
        if (route.isNullOrBlank()) return null

        val segments = URI(route).path.split("/")
            .filter { it.isNotBlank() }
            .map { it.lowercase() }
        // indexOf gives -1 when no community segment exists, so startIndex becomes 0 and all
        // segments are used. For example, /en/community/Question/42 yields [question, 42].
        val startIndex = segments.indexOf("community") + 1
        val communitySegments = segments.subList(startIndex, segments.size)

        return when (val featureKey = communitySegments.getOrNull(0)) {
            "answer", "question", "article", "user-profile" -> {
                // For [question, 42] this yields the question template followed by /42.
                val itemId = communitySegments.getOrNull(1) ?: return null
                "${deepLinks[featureKey]}/$itemId"
            }
            "questions-list" -> {
                val secondSegment = communitySegments.getOrNull(1) ?: return null
                when (secondSegment) {
                    "tag" -> {
                        val tagValue = communitySegments.getOrNull(2) ?: return null
                        "${deepLinks["$featureKey/$secondSegment"]}/$tagValue"
                    }
                    else -> deepLinks["$featureKey/$secondSegment"]
                }
            }
            "reels" -> deepLinks[featureKey].toString()
            "reel" -> {
                val reelId = communitySegments.getOrNull(1) ?: return null
                "${deepLinks[featureKey]}?reelId=$reelId"
            }
            "search", "expert-coaches" -> deepLinks[featureKey]
            else -> null
        }
    }
}
