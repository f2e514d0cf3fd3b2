/*
 * Holds the callbacks and state holders the overview screen needs and, when composed for a
 * back-stack entry, hands them to CommunityOverview. Most callbacks pass through unchanged. The
 * visibility and failure callbacks are wrapped so that each call goes to setFlag or reportError
 * together with its matching state holder. The overview back-stack entry is looked up again on
 * every composition and passed as the navigate-up target.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import b8.o_2
import com.norvorio.community.overview.CommunityOverview
import g1.u0_2
import z.c_2

class OverviewDestination(
    private val navController: o_2,
    private val suspendSearch: suspend (String) -> String,
    private val onBack: () -> Unit,
    private val onIndexChanged: (Int) -> Unit,
    private val onPageChanged: (Int) -> Unit,
    private val onClose: () -> Unit,
    private val onSubmit: (String, String) -> Unit,
    private val onTitleChanged: (String) -> Unit,
    private val onRetry: () -> Unit,
    private val onReload: () -> Unit,
    private val onQueryChanged: (String) -> Unit,
    private val onPageSelected: (Int) -> Unit,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val visibleState: u0_2<Boolean>,
    private val onFailure: (Throwable) -> Unit,
    private val errorState: u0_2<Throwable?>,
    private val loadingState: u0_2<Boolean>,
    private val onNavigateUp: () -> Unit,
) {
    @Composable
    fun c_2.OverviewContent(entry: NavBackStackEntry) {
        // Looks up by the fixed "overview" route, using the controller and the entry now being
        // composed.
        val overviewEntry = findBackStackEntry(navController, entry, "overview")

        // loadingState is passed as the holder itself rather than a value read from it.
        CommunityOverview(
            suspendSearch = suspendSearch,
            onBack = onBack,
            onIndexChanged = onIndexChanged,
            onPageChanged = onPageChanged,
            onClose = onClose,
            onSubmit = onSubmit,
            onTitleChanged = onTitleChanged,
            onRetry = onRetry,
            onReload = onReload,
            isVisible = { v -> setFlag(visibleState, onVisibilityChanged, v) },
            onQueryChanged = onQueryChanged,
            scrollToPage = onPageSelected,
            onFailure = { t -> reportError(onFailure, errorState, t) },
            isReloading = loadingState,
            navigateUpEntry = overviewEntry,
            navigateUpToOverview = onNavigateUp,
        )
    }
}
