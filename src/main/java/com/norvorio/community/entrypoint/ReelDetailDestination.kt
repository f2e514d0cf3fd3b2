/*
 * Composes FullScreenReel inside a Surface coloured w_2.b for a detail back-stack entry. It takes
 * the token from the entry's "reelId" string argument and wires the stored index, page and back
 * callbacks into it. Failures are sent to reportError with errorState.
 */
package com.norvorio.community.entrypoint

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.reel.fullscreen.FullScreenReel
import g1.u0_2
import z.c_2
import z1.w_2

class ReelDetailDestination(
    private val suspendSearch: suspend (String) -> String,
    private val onIndexChanged: (Int) -> Unit,
    private val onPageChanged: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val errorState: u0_2<Throwable?>,
) {
    @Composable
    fun c_2.ReelDetailContent(entry: NavBackStackEntry) {
        Surface(
            color = w_2.b,
        ) {
            // Bundle.getString yields null for a missing key, and the safe call yields null when
            // there are no arguments. Either way the token is null.
            val reelId = entry.arguments?.getString("reelId")
            FullScreenReel(
                token = reelId,
                suspendSearch = suspendSearch,
                onPostSelected = onIndexChanged,
                onIndexChanged = onPageChanged,
                onBack = onBack,
                onError = { t -> reportError(onError, errorState, t) },
            )
        }
    }
}
