/*
 * Shows the article screen for a back-stack entry. It reads the integer "id" argument and passes
 * it, along with the host's callbacks, into ArticleScreen. The like and error callbacks are
 * wrapped in remembered lambdas, and each lambda pairs its callback with a state object and hands
 * both to setFlag or reportError.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.article.ArticleScreen
import androidx.compose.runtime.MutableState
import androidx.compose.animation.AnimatedContentScope as TransitionScope

internal class ArticleDestination(
    private val suspendLoader: suspend (String) -> String,
    private val onPageSelected: (Int) -> Unit,
    private val onTitleChange: (String) -> Unit,
    private val onQueryChange: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onVoteChange: ((Boolean) -> Unit)?,
    private val votedState: MutableState<Boolean>,
    private val onError: (Throwable) -> Unit,
    private val errorState: MutableState<Throwable?>,
) : @Composable (TransitionScope, NavBackStackEntry) -> Unit {

    @OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(scope: TransitionScope, entry: NavBackStackEntry) {
        // This throws IllegalArgumentException only when the entry has no arguments bundle. A
        // bundle without "id" still yields 0 from getInt.
        val id = requireNotNull(entry.arguments?.getInt("id"))
        // The remember keys rebuild each wrapper only when its callback or state object changes,
        // so recompositions give ArticleScreen the same lambda instances.
        ArticleScreen(
            articleId = id,
            getShareLink = suspendLoader,
            onPageSelected = onPageSelected,
            onTextChanged = onTitleChange,
            onSearch = onQueryChange,
            onClose = onBack,
            onLikeChanged = remember(onVoteChange, votedState) {
                { value: Boolean -> setFlag(votedState, onVoteChange, value) }
            },
            onError = remember(onError, errorState) {
                { error: Throwable -> reportError(onError, errorState, error) }
            }
        )
    }
}
