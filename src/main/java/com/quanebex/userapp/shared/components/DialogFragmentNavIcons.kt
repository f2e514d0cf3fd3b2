/*
 * Builds back icons for screens hosted in an injectable dialog fragment: a Material variant, a
 * Material 3 variant and a one-call extension. Each looks up the fragment's NavController by
 * default. It then passes NavBackIcon or NavBackIconM3 a check for a previous back stack entry and
 * a navigateUp action. NavHostFragment.findNavController throws when the fragment has no
 * NavController, so the default only works inside a navigation host.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableDialogFragment

/**
 * Back icon for Fragment-based navigation.
 *
 * Obtains the [NavController] from [fragment] via [NavHostFragment] and delegates
 * to [NavBackIcon].
 *
 * @param fragment  The hosting fragment.
 * @param content   Slot rendered inside the [IconButton].
 */
@Composable
fun FragmentNavBackIcon(
    fragment: InjectableDialogFragment,
    navController: NavController = NavHostFragment.findNavController(fragment),
    content: @Composable () -> Unit = { }
) {
    // The button appears only while there is a previous entry. The check runs as a plain call during
    // composition, so a change there shows up only when this composable recomposes.
    NavBackIcon(
        canNavigateBack = { navController.previousBackStackEntry != null },
        onNavigateBack = { navController.navigateUp() },
        content = content
    )
}


/**
 * Back icon for Fragment-based navigation (Material 3).
 *
 * @param fragment  The hosting fragment.
 * @param content   Slot rendered inside the [androidx.compose.material3.IconButton].
 */
@Composable
fun FragmentNavBackIconM3(
    fragment: InjectableDialogFragment,
    navController: NavController = NavHostFragment.findNavController(fragment),
    content: @Composable () -> Unit = { }
) {
    // Passes the same check and action as the Material variant. The only difference is the icon
    // composable it delegates to.
    NavBackIconM3(
        canNavigateBack = { navController.previousBackStackEntry != null },
        onNavigateBack = { navController.navigateUp() },
        content = content
    )
}


/**
 * Shortcut for the common case: the Material variant, using the fragment's own NavController and
 * an ArrowBackIcon as content.
 */
@Composable
fun InjectableDialogFragment.fragmentNavBackIcon() = FragmentNavBackIcon(fragment = this) { ArrowBackIcon() }
