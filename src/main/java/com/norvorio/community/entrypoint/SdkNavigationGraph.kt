/*
 * Builds the navigation graph when invoked with a RouteGraphBuilder. It calls e_2.b nine times,
 * once per route pattern, and each call gets a lambda that composes that route's screen. Every
 * screen draws on one set of constructor values, so the same callbacks and the same loadingState,
 * errorState and votedState objects reach each screen that takes them. Some patterns also pass
 * argument specs from ValueFactories, which NavArguments.argument keys by name.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.compose.e_2
import arguments.NavArguments
import navigation.RouteController
import navigation.RouteGraphBuilder
import state.MutableValue

/**
 * Holds every callback and state object the graph's screens use. The class stores nothing of its
 * own and only forwards these values into the screen lambdas.
 */
internal class SdkNavigationGraph(
    val navController: RouteController,
    val startRoute: String,
    val suspendLoader: suspend (String) -> String,
    val onBack: () -> Unit,
    val onIdSelected: (Int) -> Unit,
    val onMemberClick: (Int) -> Unit,
    val onRefresh: () -> Unit,
    val onTagSelected: (String, String) -> Unit,
    val onTitleSelected: (String) -> Unit,
    val onClose: () -> Unit,
    val onSearch: () -> Unit,
    val onQueryChange: (String) -> Unit,
    val onItemClick: (Int) -> Unit,
    val onFollowChange: (Boolean) -> Unit,
    val loadingState: MutableValue<Boolean>,
    val onError: (Throwable) -> Unit,
    val errorState: MutableValue<Throwable>,
    val votedState: MutableValue<Boolean>,
    val onVoteChange: () -> Unit,
    val onRetry: () -> Unit,
    val onShare: () -> Unit,
    val onCategorySelected: (String) -> Unit,
    val onReelClick: (String) -> Unit,
    val onComplete: () -> Unit
) : Function1<RouteGraphBuilder, Unit> {

    override fun invoke(builder: RouteGraphBuilder) {
        // Only this lambda, the overview lambda and the full-screen reel list lambda receive
        // navController.
        e_2.b(builder, route = "start") {
            StartScreen(navController, startRoute)
        }

        // Overview takes the widest set of values, including votedState, which no other route in
        // this graph receives.
        e_2.b(builder, route = "overview") {
            OverviewScreen(
                navController, suspendLoader, onBack, onIdSelected, onMemberClick, onRefresh,
                onTagSelected, onTitleSelected, onClose, onSearch, onQueryChange,
                onItemClick, onFollowChange, loadingState, onError, errorState,
                votedState, onVoteChange
            )
        }

        e_2.b(builder, route = "search") {
            SearchScreen(errorState, onRetry, onShare, onIdSelected, onError)
        }

        // The {postId} path segment is described by the argument spec of the same name. The plain
        // "questionDetail" pattern at the end is a separate route with no post id and its own
        // screen.
        e_2.b(
            builder,
            route = "questionDetail/{postId}",
            arguments = listOf(NavArguments.argument("postId", ValueFactories.postIdArgument))
        ) {
            QuestionDetailScreen(suspendLoader, onRetry, onFollowChange, loadingState, onError,
                errorState, onItemClick, onCategorySelected, onReelClick, onTagSelected, onComplete)
        }
        // The argument specs are listed title first, while the pattern puts {type} first. Each
        // spec is tied to its segment by the name string, not by position.
        e_2.b(
            builder,
            route = "browseQuestions/{type}/{title}",
            arguments = listOf(
                NavArguments.argument("title", ValueFactories.titleArgument),
                NavArguments.argument("type", ValueFactories.typeArgument)
            )
        ) {
            BrowseQuestionsScreen(suspendLoader, onRetry, onIdSelected, onItemClick,
                onReelClick, onFollowChange, loadingState, onError, errorState, onVoteChange)
        }
        // Adds an {id} segment to the browse pattern and uses the ById specs for title and type,
        // which are different references from the ones the two-segment route uses.
        e_2.b(
            builder,
            route = "browseQuestions/{type}/{title}/{id}",
            arguments = listOf(
                NavArguments.argument("title", ValueFactories.titleByIdArgument),
                NavArguments.argument("type", ValueFactories.typeByIdArgument),
                NavArguments.argument("id", ValueFactories.idArgument)
            )
        ) {
            BrowseQuestionsByIdScreen(suspendLoader, onRetry, onIdSelected, onItemClick,
                onReelClick, onFollowChange, loadingState, onError, errorState, onVoteChange)
        }
        // reelSelectedId is carried as a query-style parameter after "?", unlike the path segments
        // in the patterns above.
        e_2.b(
            builder,
            route = "fullScreenReelList?reelSelectedId={reelSelectedId}",
            arguments = listOf(NavArguments.argument("reelSelectedId", ValueFactories.reelSelectedIdArgument))
        ) {
            FullScreenReelListScreen(suspendLoader, onIdSelected, onItemClick, onRetry, onError, errorState, navController)
        }
        e_2.b(
            builder,
            route = "fullScreenReel?reelId={reelId}",
            arguments = listOf(NavArguments.argument("reelId", ValueFactories.reelIdArgument))
        ) {
            FullScreenReelScreen(suspendLoader, onIdSelected, onItemClick, onRetry, onError, errorState)
        }
        e_2.b(builder, route = "questionDetail") {
            QuestionDetailWithoutPostScreen(suspendLoader, onRetry, onError, errorState, onItemClick,
                onReelClick, onTagSelected, onComplete)
        }
    }
}
