/*
 * Builds one NavHost that wires the many callbacks passed in to each route's screen or route
 * helper. Loading and error reports flow through two remembered handlers, and path or query
 * arguments are declared with their types so screens read their ids from the back stack entry.
 */
package com.norvorio.community.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.norvorio.community.overview.CommunityOverview
import com.norvorio.community.reel.fullscreen.FullScreenReel
import com.norvorio.community.search.SearchScreen
import com.norvorio.community.trainer.MemberProfileScreen

/**
 * The SDK's navigation graph: "start" opens overview and the deep link given as [title], and every
 * route that SdkNavigation's actions navigate to shows its screen.
 */
@Composable
internal fun SdkContent(
    navController: NavHostController,
    title: String,
    suspendLookup: suspend (String) -> String,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Throwable?>,
    flagState: MutableState<Boolean>,
    onRefresh: ((Boolean) -> Unit)?,
    onError: ((Throwable) -> Unit)?,
    onDismiss: () -> Unit,
    onAuthorOpen: () -> Unit,
    onClose: () -> Unit,
    backNavAction: () -> Unit,
    navigateMemberProfileAction: (Int) -> Unit,
    onQuestionClicked: (Int) -> Unit,
    navigateTrending: () -> Unit,
    onTagClicked: (String) -> Unit,
    onTagObjectClicked: (String, String) -> Unit,
    onPillarClicked: (String) -> Unit,
    navigateArticleDetail: (Int) -> Unit,
    navigateSearch: () -> Unit,
    navigateShowMoreCoaches: () -> Unit,
    navigateShowAllTags: () -> Unit,
    navigateToFullScreenReelList: (String) -> Unit,
    navigateToFullScreenReel: (String) -> Unit
) {
    // Remembered on flagState and onRefresh, so screens keep one handler until either changes; a
    // fresh onRefresh lambda on each recomposition makes a new handler each time.
    val toggle = remember(flagState, onRefresh) { ToggleHandler(flagState, onRefresh) }
    // The same rule gives one ErrorHandler over errorState and onError.
    val errors = remember(errorState, onError) { ErrorHandler(errorState, onError) }
    // The route strings below must match what the navigate calls send, placeholders included;
    // navigating to an unknown route throws.
    NavHost(navController = navController, startDestination = "start") {
        // RouteEntryContent returns a function that is called at once with this scope and the
        // entry.
        composable("start") { RouteEntryContent(navController, title)(this, it) }
        composable("overview") {
            // Gets loadingState itself as showBottomBar, so the screen can both read and write it,
            // and gets suspendLookup as authToken.
            CommunityOverview(
                authToken = suspendLookup,
                onSearchClick = navigateSearch,
                onQuestionClick = onQuestionClicked,
                onArticleClick = navigateArticleDetail,
                onTrendingClick = navigateTrending,
                onLinkClick = onTagObjectClicked,
                onUrlClick = onTagClicked,
                onExpertCoachesClick = navigateShowMoreCoaches,
                onAllTagsClick = navigateShowAllTags,
                onReelClick = navigateToFullScreenReelList,
                onMemberClick = navigateMemberProfileAction,
                onLoadingChanged = toggle,
                onError = errors,
                showBottomBar = loadingState,
                backStackEntry = it,
                onBack = onClose
            )
        }
        composable("search") {
            // The same callback fills both the first and the fourth parameters.
            SearchScreen(onQuestionClicked, backNavAction, errors, onQuestionClicked)
        }
        // One instance serves both questionDetail routes; its nullable id, tag and pillar lambdas
        // drop null instead of passing it on.
        val questionRoute = QuestionRoute(
            suspendLookup, backNavAction, onRefresh, flagState, errors, errorState,
            { id -> id?.let(navigateMemberProfileAction) }, { tag -> tag?.let(onTagClicked) },
            { pillar -> pillar?.let(onPillarClicked) }, onTagObjectClicked, onAuthorOpen
        )
        // With IntType, a path segment that is not a number does not match this route.
        composable(
            "questionDetail/{postId}",
            arguments = listOf(navArgument("postId") { type = NavType.IntType })
        ) { questionRoute(this, it) }
        // The same destination reached without the postId segment, so its entry carries no postId.
        composable("questionDetail") { questionRoute(this, it) }
        // Both segments are strings; a title holding a slash does not match this pattern.
        composable(
            "browseQuestions/{type}/{title}",
            arguments = listOf(
                navArgument("type") { type = NavType.StringType },
                navArgument("title") { type = NavType.StringType }
            )
        ) {
            // Null ids and tags from the browse screen stop here and never reach the outer
            // callbacks.
            BrowseRoute(
                suspendLookup, backNavAction, { id -> id?.let(onQuestionClicked) },
                { id -> id?.let(navigateMemberProfileAction) }, { tag -> tag?.let(onTagClicked) },
                onRefresh, flagState, errors, errorState, onDismiss
            )(this, it)
        }
        composable(
            "articleDetail/{id}",
            arguments = listOf(navArgument("id") { type = NavType.IntType })
        ) {
            // Callbacks are passed straight through, unlike the null-dropping wrappers of the
            // question and browse routes.
            ArticleDestination(
                suspendLookup, navigateMemberProfileAction, onTagClicked, onPillarClicked, backNavAction,
                onRefresh, flagState, errors, errorState
            )(this, it)
        }
        // The trainer and reel list routes are handed navController itself; the other screens get
        // only callbacks.
        composable("showMoreExpertCoaches") { TrainerDestination(backNavAction, navController)(this, it) }
        composable("showAllTags") { AllTagListDestination(backNavAction, onTagObjectClicked)(this, it) }
        composable(
            "showMemberProfile/{memberID}",
            arguments = listOf(navArgument("memberID") { type = NavType.IntType })
        ) {
            // requireNotNull fails only when there is no arguments bundle; getInt gives 0 for a
            // missing key.
            MemberProfileScreen(
                memberId = requireNotNull(it.arguments?.getInt("memberID")),
                onTagClick = onTagClicked,
                onRetry = backNavAction,
                onItemClick = onQuestionClicked,
                onLoadingChange = toggle,
                onError = errors,
                onTextClick = navigateToFullScreenReelList,
                backStackEntry = it
            )
        }
        // Optional query argument: the route without it opens with a null selected id.
        composable(
            "fullScreenReelList?reelSelectedId={reelSelectedId}",
            arguments = listOf(navArgument("reelSelectedId") { type = NavType.StringType; nullable = true })
        ) {
            // Takes the raw onError, not the errors handler, plus errorState; the returned
            // function is called with no arguments.
            ReelEntryContent(
                it, suspendLookup, onQuestionClicked, navigateMemberProfileAction, backNavAction, onError,
                errorState, navController
            )()
        }
        // reelId is optional in the same way, so it reads as null when absent.
        composable(
            "fullScreenReel?reelId={reelId}",
            arguments = listOf(navArgument("reelId") { type = NavType.StringType; nullable = true })
        ) {
            // loadTranscript receives the same suspendLookup that other screens get as authToken.
            FullScreenReel(
                reelId = it.arguments?.getString("reelId"),
                loadTranscript = suspendLookup,
                onCommentClick = onQuestionClicked,
                onAuthorClick = navigateMemberProfileAction,
                onBack = backNavAction,
                onError = errors
            )
        }
    }
}
