/*
 * Composes SearchScreen for a back-stack entry from the stored callbacks without reading the entry
 * itself. Errors are wrapped so each one goes to reportError together with onError and errorState.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.search.SearchScreen
import g1.u0_2
import z.c_2

class SearchDestination(
    private val onIndexChanged: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val errorState: u0_2<Throwable?>,
    private val onSearch: () -> Unit,
) {
    @Composable
    fun c_2.SearchContent(entry: NavBackStackEntry) {
        SearchScreen(
            onQueryChanged = onIndexChanged,
            onBack = onBack,
            onError = { t -> reportError(onError, errorState, t) },
            onSearch = onIndexChanged,
            onReload = onSearch,
        )
    }
}
