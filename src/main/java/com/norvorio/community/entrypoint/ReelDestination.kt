/*
 * Shows a full-screen reel for a back-stack entry inside a Surface coloured w_2.b. It reads the
 * reel id from the entry's arguments as a string and passes it as the token to FullScreenReel with
 * the stored callbacks. Errors go through reportError along with errorState.
 */
package com.norvorio.community.entrypoint

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import b8.o_2
import com.norvorio.community.reel.fullscreen.FullScreenReel
import g1.u0_2
import z.c_2
import z1.w_2

class ReelDestination(
    private val suspendSearch: suspend (String) -> String,
    private val onPostSelected: (Int) -> Unit,
    private val onIndexChanged: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val errorState: u0_2<Throwable?>,
    private val navController: o_2,
) {
    @Composable
    fun c_2.ReelContent(entry: NavBackStackEntry) {
        Surface(
            color = w_2.b,
        ) {
            // Null when the entry has no arguments or no "reelId" key. A null token is passed on
            // as is.
            val reelId = entry.arguments?.getString("reelId")
            FullScreenReel(
                token = reelId,
                suspendSearch = suspendSearch,
                onPostSelected = onPostSelected,
                onIndexChanged = onIndexChanged,
                onBack = onBack,
                onError = { t -> reportError(onError, errorState, t) },
            )
        }
    }
}
