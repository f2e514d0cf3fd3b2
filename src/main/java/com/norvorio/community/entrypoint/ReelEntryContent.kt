/*
 * Shows the full-screen reel player for a back-stack entry and takes the selected reel id from
 * that entry's arguments. It looks up a parent back-stack entry, preferring the member-profile
 * route and falling back to overview. That entry goes to the player along with the host callbacks.
 * Errors pass through a remembered ReelErrorHandler.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvorio.community.reel.fullscreen.FullScreenReel

internal class ReelEntryContent(
    private val entry: NavBackStackEntry,
    private val suggestionFetcher: suspend (String) -> String,
    private val onIndexSelected: (Int) -> Unit,
    private val onItemClick: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onErrorCallback: ((Throwable) -> Unit)?,
    private val errorState: MutableState<Throwable?>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {
        // When both lookups yield null, the player receives a null entry.
        val parentEntry = findBackStackEntry(navController, entry, "showMemberProfile/{memberID}")
            ?: findBackStackEntry(navController, entry, "overview")
        FullScreenReel(
            selectedReelId = entry.arguments?.getString("reelSelectedId"),
            loadTranscript = suggestionFetcher,
            onCommentClick = onIndexSelected,
            onAuthorClick = onItemClick,
            onBack = onBack,
            onError = remember(onErrorCallback, errorState) {
                ReelErrorHandler(
                    errorState = errorState,
                    callback = onErrorCallback,
                )
            },
            entry = parentEntry,
        )
    }
}
