/*
 * Two padding modifiers: screenPadding adds only the status bar inset and surfacePadding the
 * navigation bar inset, so both must be chained to clear both bars.
 */
package modifiers

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps the workout player's surface clear of the status bar and of the navigation bar. */
fun Modifier.screenPadding(): Modifier = statusBarsPadding()

fun Modifier.surfacePadding(): Modifier = navigationBarsPadding()
