/*
 * Fragment helpers for view-bound coroutines, guarded navigation and back-stack results.
 * Navigation happens only when the current destination owns the requested action; otherwise it is
 * logged and skipped. Results are read from the workout player's back-stack entry, which must
 * already be on the stack.
 */
package com.quanebex.userapp.shared.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Convenience wrapper that launches [block] and re-runs it through [repeatOnLifecycle] on the view
 * lifecycle whenever it reaches [state].
 */
internal fun Fragment.launchOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
    // Uses the view lifecycle, so the block is cancelled when the view drops below state and
    // restarted when it returns; calling this before the view exists throws.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        block()
    }
}

@JvmOverloads
fun Fragment.navigateTo(directions: NavDirections, navOptions: NavOptions? = null) {
    val navController = findNavController()
    // A repeated tap can arrive after the destination has changed, and navigate would then throw,
    // so a missing action is logged instead.
    if (navController.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions.actionId, directions.arguments, navOptions)
    } else {
        Timber.e("Destination not found: " + directions.javaClass)
    }
}

fun Fragment.navigateToWithOptions(directions: NavDirections, navOptions: NavOptions? = null) {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions.actionId, directions.arguments, navOptions)
    } else {
        Timber.e("Destination not found: " + directions.javaClass)
    }
}

/** Hands results that a screen above the workout player leaves under [key] to [callback] while this view lives. */
fun <T> Fragment.setOnResultFragmentListener(key: String, callback: (T) -> Unit) {
    // Throws if the player destination is not on the back stack; the unchecked cast means T must
    // match what is stored under key.
    val entry = findNavController().getBackStackEntry(com.quanebex.userapp.R.id.meldeTraPlayerFragment)
    @Suppress("UNCHECKED_CAST")
    val observer = app.injection.ui.NavResultObserver(entry, key, callback as (Any?) -> Unit)
    entry.lifecycle.addObserver(observer)
    viewLifecycleOwner.lifecycle.addObserver(app.injection.ui.NavResultObserverRemover(entry, observer))
}

/**
 * The extension and this function compile to the same static signature, so the JVM name keeps them
 * apart for Java callers.
 */
@JvmName("navigateToWithOptionsFrom")
fun navigateToWithOptions(fragment: Fragment, destination: NavDirections, navOptions: NavOptions?) =
    fragment.navigateToWithOptions(destination, navOptions)

@JvmName("launchOnLifecycleStateFrom")
internal fun launchOnLifecycleState(fragment: Fragment, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) =
    fragment.launchOnLifecycleState(state, block)
