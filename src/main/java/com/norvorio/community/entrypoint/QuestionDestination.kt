/*
 * Builds the question screen for a back-stack entry. It reads the post id from the entry's
 * arguments and passes it, with the stored callbacks, to QuestionScreen. Errors are routed through
 * reportError along with errorState.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.question.QuestionScreen
import g1.u0_2
import z.c_2

class QuestionDestination(
    private val suspendSearch: suspend (String) -> String,
    private val onBack: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val errorState: u0_2<Throwable?>,
    private val onPageChanged: (Int) -> Unit,
    private val onTitleChanged: (String) -> Unit,
    private val onSubmit: (String, String) -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    fun c_2.QuestionContent(entry: NavBackStackEntry) {
        // Null only when the entry has no arguments. Bundle.getInt returns 0 for an absent key, so
        // a missing "postId" arrives as 0, not null.
        val postId = entry.arguments?.getInt("postId")
        QuestionScreen(
            postId = postId,
            handleBack = onBack,
            suspendSearch = suspendSearch,
            onError = { t -> reportError(onError, errorState, t) },
            onPageChanged = onPageChanged,
            onTitleChanged = onTitleChanged,
            onSubmit = onSubmit,
            onClose = onClose,
        )
    }
}
