/*
 * Chooses which community screen to draw from a state that the view model publishes, and passes
 * every screen the same navigation and status callbacks from the caller. The view model's handle
 * is observed as Compose state, so each new value runs this function again and swaps the screen in
 * place. Nothing is drawn until the first value arrives, and any state outside the seven handled
 * ones draws nothing. Overview and VersionA get a link callback that turns a null name into an
 * empty string, while the other variants receive onLinkClick unchanged.
 */
package com.norvorio.community.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import state.CommunityUiState

/**
 * Every click and status change leaves through the callbacks, and authToken is handed unchanged to
 * whichever variant is active. showBottomBar may be null and is passed down as is, while
 * backStackEntry is required by every variant.
 */
@Composable
fun CommunityOverview(
    authToken: suspend (String) -> String,
    onSearchClick: () -> Unit = {},
    onQuestionClick: (Int) -> Unit = {},
    onArticleClick: (Int) -> Unit = {},
    onTrendingClick: () -> Unit = {},
    onLinkClick: (String, String) -> Unit = { _, _ -> },
    onUrlClick: (String) -> Unit = {},
    onExpertCoachesClick: () -> Unit = {},
    onAllTagsClick: () -> Unit = {},
    onReelClick: (String) -> Unit = {},
    onMemberClick: ((Int) -> Unit)? = null,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    showBottomBar: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry,
    onBack: () -> Unit = {},
) {
    // hiltViewModel() resolves the view model against the current ViewModelStoreOwner, so
    // recompositions reuse the same instance rather than building a new one. Its handle alone
    // decides which variant appears.
    val viewModel: CommunityOverviewViewModel = hiltViewModel()
    // observeAsState() without an initial value yields null until the LiveData first emits, which
    // is why the block below begins with a null check. Each later emission recomposes this
    // function and can switch to a different variant.
    val uiStateNew by viewModel.handle.observeAsState()

    // The optional callbacks are wrapped so every screen gets a non-null lambda.
    uiStateNew?.let { uiState ->
        when (uiState) {
            // The Overview and VersionA screens take a link callback whose second argument may be
            // null. Their adapter replaces a null name before calling onLinkClick, so the caller's
            // non-null signature holds: a call with ("12", null) arrives as onLinkClick("12", "").
            CommunityUiState.Overview -> {
                // Modifier is the empty companion, so no variant receives size, padding or other
                // outside modifiers from this function.
                Community(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onTrendingClick,
                    onExpertCoachesClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    { id, name -> onLinkClick(id, name.orEmpty()) },
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            CommunityUiState.VersionA -> {
                CommunityVersionA(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onTrendingClick,
                    onExpertCoachesClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    { id, name -> onLinkClick(id, name.orEmpty()) },
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            // From VersionB on, onLinkClick is passed directly. Because a (String, String) -> Unit
            // cannot stand in for a callback that takes a nullable name, these screens' link
            // parameters only ever deliver non-null names.
            CommunityUiState.VersionB -> {
                CommunityVersionB(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onTrendingClick,
                    onExpertCoachesClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    onLinkClick,
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            CommunityUiState.VersionC -> {
                CommunityVersionC(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onExpertCoachesClick,
                    onTrendingClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    onLinkClick,
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            CommunityUiState.VersionD -> {
                CommunityVersionD(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onExpertCoachesClick,
                    onTrendingClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    onLinkClick,
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            // VersionE and VersionF take no onExpertCoachesClick, so that callback passed in here is
            // never forwarded while either of these states is active.
            CommunityUiState.VersionE -> {
                CommunityVersionE(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onTrendingClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    onLinkClick,
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }
            CommunityUiState.VersionF -> {
                CommunityVersionF(
                    Modifier,
                    authToken,
                    onSearchClick,
                    onQuestionClick,
                    onArticleClick,
                    onTrendingClick,
                    onAllTagsClick,
                    { onMemberClick?.invoke(it) },
                    onLinkClick,
                    onUrlClick,
                    onReelClick,
                    { onLoadingChanged?.invoke(it) },
                    { onError?.invoke(it) },
                    showBottomBar,
                    backStackEntry,
                    onBack
                )
            }

            else -> {
                // Any other state value ends here and draws nothing. The null is only the result
                // of the when inside let and is discarded.
                null
            }
        }
    }
}
