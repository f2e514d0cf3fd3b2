/*
 * Builds the Compose navigation graph from one bundle of callbacks and shared state. The host
 * starts at the nested "Parent" graph, whose contents come from startGraph, and declares four more
 * routes beside it: article detail, expert coaches, all tags and member profile. Each route is
 * given only the callbacks it needs. flagState and errorState go to several screens, so those
 * screens read and write the same values. Route arguments are typed: article ids as strings and
 * member ids as integers.
 */
package com.norvorio.community.entrypoint

import ah.navArgument
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import b8.NavController
import com.norvorio.community.trainer.MemberProfileScreen
import androidx.compose.runtime.MutableState

/**
 * Holds each callback and state object once, so every recomposition of invoke passes the same
 * references down. The caller owns the three MutableState fields. The host never creates them and
 * only passes them on, so any change the caller makes is seen by every screen that received them.
 */
private class SdkNavigationHost(
    private val navController: NavController,
    private val graphRoute: String,
    private val suspendLookup: suspend (String) -> String,
    private val onRefresh: () -> Unit,
    private val onMemberClick: (Int) -> Unit,
    private val onExpertClick: (Int) -> Unit,
    private val onClose: () -> Unit,
    private val onTagSelected: (String, String) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onShowMore: () -> Unit,
    private val onRetry: () -> Unit,
    private val onProfileOpen: (String) -> Unit,
    private val onMemberSelected: (Int) -> Unit,
    private val onFavoriteChanged: (Boolean) -> Unit,
    private val flagState: MutableState<Boolean>,
    private val onError: (Throwable) -> Unit,
    private val errorState: MutableState<Throwable?>,
    private val loadingState: MutableState<Boolean>,
    private val onArticleBack: () -> Unit,
    private val onCoachesShown: () -> Unit,
    private val onTagsBack: () -> Unit,
    private val onAuthorOpen: (String) -> Unit,
    private val onSearchOpen: (String) -> Unit,
    private val onDismiss: () -> Unit
) {
    /**
     * Emits the whole NavHost and must run in a composable context. Every route is declared in the
     * builder lambda below. A route string declared here must match the string that callers pass
     * when they navigate.
     */
    @Composable
    operator fun invoke() {
        // The start destination is the nested graph route "Parent", so on launch Navigation
        // resolves it to that graph's own start destination, "start". Both strings must match the
        // navigation(...) call, because Navigation rejects a start destination that is not in the
        // graph. A route with a placeholder needs a concrete value: navigating to
        // "showMemberProfile/42" delivers memberID 42 as an Int.
        NavHost(
            navController = navController,
            startDestination = "Parent",
            builder = {
                navigation(startDestination = "start", route = "Parent") {
                    // startGraph receives the full set of callbacks, including loadingState and
                    // handlers such as onArticleBack, onTagsBack and onDismiss that no route
                    // declared here uses. The member-profile route reads memberID from its
                    // arguments and throws IllegalArgumentException if it is absent. It remembers
                    // two lambdas keyed on the callbacks and states they capture, so
                    // MemberProfileScreen keeps stable references that are rebuilt only when
                    // onFavoriteChanged, flagState, onError or errorState change. Those lambdas
                    // call setFlag and reportError instead of the raw callbacks.
                    startGraph(
                        navController = navController,
                        graphRoute = graphRoute,
                        suspendLookup = suspendLookup,
                        onRefresh = onRefresh,
                        onMemberClick = onMemberClick,
                        onExpertClick = onExpertClick,
                        onClose = onClose,
                        onTagSelected = onTagSelected,
                        onSearch = onSearch,
                        onShowMore = onShowMore,
                        onRetry = onRetry,
                        onProfileOpen = onProfileOpen,
                        onMemberSelected = onMemberSelected,
                        onFavoriteChanged = onFavoriteChanged,
                        flagState = flagState,
                        onError = onError,
                        errorState = errorState,
                        loadingState = loadingState,
                        onArticleBack = onArticleBack,
                        onCoachesShown = onCoachesShown,
                        onTagsBack = onTagsBack,
                        onAuthorOpen = onAuthorOpen,
                        onSearchOpen = onSearchOpen,
                        onDismiss = onDismiss,
                    )
                }
                composable(
                    route = "articleDetail/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = {
                        ArticleDetailContent(
                            suspendLookup = suspendLookup,
                            onMemberSelected = onMemberSelected,
                            onAuthorOpen = onAuthorOpen,
                            onSearchOpen = onSearchOpen,
                            onCoachesShown = onCoachesShown,
                            onFavoriteChanged = onFavoriteChanged,
                            flagState = flagState,
                            onError = onError,
                            errorState = errorState
                        )
                    },
                )
                composable(
                    route = "showMoreExpertCoaches",
                    arguments = emptyList(),
                    content = {
                        ExpertCoachesContent(
                            onCoachesShown = onCoachesShown,
                            navController = navController
                        )
                    },
                )
                composable(
                    route = "showAllTags",
                    arguments = emptyList(),
                    content = {
                        AllTagsContent(
                            onCoachesShown = onCoachesShown,
                            onTagSelected = onTagSelected
                        )
                    }
                )
                composable(
                    route = "showMemberProfile/{memberID}",
                    arguments = listOf(navArgument("memberID") { type = NavType.IntType }),
                    exitTransition = MemberExitTransition,
                    popExitTransition = MemberPopExitTransition,
                    content = {
                        val id = it.arguments?.getInt("memberID")
                            ?: throw IllegalArgumentException("Required value was null.")
                        val parentEntry = navController.findBackStackEntry(it, "showMemberProfile/{memberID}")
                        val flagSetter = remember(onFavoriteChanged, flagState) {
                            { newFlag: Boolean -> setFlag(flagState, onFavoriteChanged, newFlag) }
                        }
                        val errorReporter = remember(onError, errorState) {
                            { t: Throwable -> reportError(onError, errorState, t) }
                        }
                        MemberProfileScreen(
                            memberId = id,
                            onProfileOpen = onProfileOpen,
                            onCoachesShown = onCoachesShown,
                            onMemberClick = onMemberClick,
                            onFavoriteChanged = flagSetter,
                            onError = errorReporter,
                            onSearch = onSearch,
                            parentEntry = parentEntry
                        )
                    },
                )
            },
        )
    }
}
