/*
 * Renders the question-browsing screen for one navigation destination. It reads title and type
 * from the back-stack entry's arguments and passes the host callbacks straight through. Toggle and
 * error events are wrapped in handlers. Each handler forwards to the host callback when there is
 * one and otherwise writes the caller-owned MutableState. Retry is always flagged as supported.
 */
package com.norvorio.community.entrypoint

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.browse.BrowseQuestions
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

internal class QuestionsBrowserContent(
    private val suggestionFetcher: suspend (String) -> String,
    private val onBack: () -> Unit,
    private val onIndexSelected: (Int) -> Unit,
    private val onItemClick: (Int) -> Unit,
    private val onQuery: (String) -> Unit,
    private val onToggle: ((Boolean) -> Unit)?,
    private val toggleState: MutableState<Boolean>,
    private val onErrorCallback: ((Throwable) -> Unit)?,
    private val errorState: MutableState<Throwable?>,
    private val onRetry: (() -> Unit)?,
) {

    /**
     * The parameters match a navigation composable content lambda, an animated scope plus the
     * back-stack entry, so an instance can be passed directly.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Title and type read their own route arguments; a missing argument becomes "".
        BrowseQuestions(
            title = it.arguments?.getString("title").orEmpty(),
            placeholder = sdkString(LocalSdkStrings, LocalizationKey.NotAvailable),
            type = it.arguments?.getString("type").orEmpty(),
            suggestionFetcher = suggestionFetcher,
            onBack = onBack,
            onIndexSelected = onIndexSelected,
            onCoacheItemClick = onItemClick,
            onQuery = onQuery,
            onToggle = remember(onToggle, toggleState) {
                // Remembered per callback and state pair, so recomposition reuses one handler
                // until either input changes.
                ToggleHandler(
                    state = toggleState,
                    callback = onToggle,
                )
            },
            onErrorCallback = remember(onErrorCallback, errorState) {
                // Keyed like the toggle handler, so a new ErrorHandler is built only when the
                // callback or error state changes.
                ErrorHandler(
                    errorState = errorState,
                    callback = onErrorCallback,
                )
            },
            isRetrySupported = true,
            onRetry = onRetry,
        )
    }
}
