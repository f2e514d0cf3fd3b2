/*
 * Two guards for Navigation Compose: a remembered back stack lookup that yields null instead of
 * throwing, and a navigate call allowed only from a resumed screen.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * getBackStackEntry throws IllegalArgumentException when the route is not on the back stack; this
 * turns that into null and keys the lookup on entry so it reruns after navigation.
 */
@Composable
internal fun findBackStackEntry(
    navController: NavHostController,
    entry: NavBackStackEntry?,
    route: String
): NavBackStackEntry? {
    // Recomputed whenever the given entry changes.
    return remember(entry) {
        try {
            // Keyed on entry alone, so a new route with the same entry returns the remembered
            // result.
            navController.getBackStackEntry(route)
        } catch (e: IllegalArgumentException) {
            // No entry for this route is on the back stack.
            null
        }
    }
}

/**
 * Ignores navigation requests unless the current entry is resumed, so a double tap during a
 * transition does not push the same route twice; with no current entry nothing happens.
 */
internal fun NavHostController.navigateTo(route: String) {
    // Read at call time, so the check uses the entry on top when the request arrives.
    val entry = this.currentBackStackEntry

    // Navigate only while the current entry is resumed.
    if (entry == null || !entry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        // The request is dropped, not queued.
        return
    }

    this.navigate(route)
}
