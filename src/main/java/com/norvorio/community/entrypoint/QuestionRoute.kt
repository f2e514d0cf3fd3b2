/*
 * Builds the question screen from the back stack entry's postId argument. Most constructor
 * callbacks pass through under different parameter names. Loading and error events first update
 * the shared flag and error states through setFlag and reportError.
 */
package com.norvorio.community.entrypoint

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

/**
 * Content of the question route: reads the optional post id argument and shows the question screen.
 */
internal class QuestionRoute(
    private val fetcher: suspend (String) -> String,
    private val onDismiss: () -> Unit,
    private val onBooleanChange: ((Boolean) -> Unit)?,
    private val flagState: MutableState<Boolean>,
    private val onFailure: (Throwable) -> Unit,
    private val errorState: MutableState<Throwable?>,
    private val onPageSelected: (Int?) -> Unit,
    private val onQueryChange: (String?) -> Unit,
    private val onTypeChange: (String?) -> Unit,
    private val onSelected: (String, String) -> Unit,
    private val onRetry: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This is null only when the entry has no arguments bundle. Bundle.getInt returns 0 when
        // postId is absent, so the screen then gets 0 rather than null.
        val postId = entry.arguments?.getInt("postId")
        // Callbacks pair by position, not by name: onQueryChange handles tag clicks, onTypeChange
        // reports, onSelected search and onRetry submit.
        com.norvorio.community.question.QuestionScreen(
            questionId = postId,
            onLoadQuestion = fetcher,
            onBack = onDismiss,
            onLoading = { setFlag(flagState, onBooleanChange, it) },
            onError = { reportError(onFailure, errorState, it) },
            onPageSelected = onPageSelected,
            onTagClick = onQueryChange,
            onReport = onTypeChange,
            onSearch = onSelected,
            onSubmit = onRetry,
        )
    }
}
