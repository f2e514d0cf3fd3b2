/*
 * Hosts the SDK's navigation and screen chrome: it creates one NavController and shared loading
 * and error states, then builds remembered callbacks that turn clicks into route strings and
 * passes them all to SdkContent inside SdkTheme. Tag and pillar clicks are resolved against
 * pillarTags into browseQuestions routes, and an unknown pillar is reported as an error. Screens
 * report progress and failures through loadingState and errorState. This composable draws a
 * LoadingIndicator over the content while loading. Once an error is set, it picks a dialog, a
 * network error view or an offline view by the error's type, and each offers a retry.
 */
package com.norvorio.community.entrypoint

import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.repository.BadRequestException
import com.norvorio.community.data.repository.RemoteActionFailedException
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.SdkTheme
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.NetworkErrorView
import com.norvorio.community.uicomponents.LoadingIndicator
import com.norvorio.community.uicomponents.OfflineErrorView
import com.norvorio.community.util.SdkErrorHandler
import privevio.ErrorDialogProvider
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import designsystem.LightBackground

@Composable
internal fun SdkNavigation(
    modifier: Modifier = Modifier,
    onRefresh: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    flagState: MutableState<Boolean>,
    title: String,
    suspendLookup: suspend (userId: String) -> String,
    onDismiss: () -> Unit = {},
    onAuthorOpen: () -> Unit = {},
    onClose: () -> Unit = {},
    onExpertClick: (() -> Unit)? = null,
    errorHandler: ErrorDialogProvider? = SdkErrorHandler()
) {

    // The controller, both states and every callback below are held with remember, so they persist
    // across recompositions and SdkContent always receives the same instances.
    val navController = rememberNavController()
    val loadingState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Holds the current failure, or null when there is none. A non-null value shows the error UI
    // at the end of this function.
    val errorState: MutableState<Throwable?> = remember { mutableStateOf<Throwable?>(null) }

    val backNavAction: () -> Unit =
        remember {
            {
                val entry = navController.currentBackStackEntry
                // Pops only while the top entry is RESUMED. During a transition the outgoing entry
                // has left that state, so a second back request arriving then does nothing instead
                // of popping a further screen.
                if (entry != null && entry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    navController.popBackStack()
                }
            }
        }
    val navigateMemberProfileAction: (Int) -> Unit =
        remember {
            { memberId: Int ->
                navController.navigateTo("showMemberProfile/$memberId")
            }
        }
    val onQuestionClicked: (Int) -> Unit =
        remember {
            { questionId: Int ->
                navController.navigateTo("questionDetail/$questionId")
            }
        }
    val navigateTrending: () -> Unit =
        remember {
            {
                navController.navigateTo(
                    "browseQuestions/trending/trending_title"
                )
            }
        }
    val onTagClicked: (String) -> Unit =
        remember {
            { tagId: String ->
                val pillarKeyword = tagId.toIntOrNull()?.let { pillarTags[it] }
                // The order of the branches matters: a pillar match wins, then the fixed tag
                // markers are checked by substring, and anything else becomes a search. For
                // example, "7" with pillarTags[7] = "sleep" gives browseQuestions/pillar/sleep,
                // while "yoga" gives browseQuestions/search/yoga.
                val (type, param) =
                    when {
                        pillarKeyword.isNullOrEmpty().not() ->
                            "pillar" to pillarKeyword

                        tagId.contains("tag_my_questions") ->
                            "myQuestions" to tagId

                        tagId.contains("tag_for_me") ->
                            "forMe" to tagId

                        tagId.contains("tag_unanswered") ->
                            "unanswered" to tagId

                        else -> "search" to tagId
                    }
                navController.navigateTo("browseQuestions/$type/$param")
            }
        }
    val onTagObjectClicked: (String, String) -> Unit =
        remember {
            { id: String, name: String ->
                val pillarKeyword = pillarTags[id.toInt()]
                when {
                    // Pillar ids are re-routed through onTagClicked, which repeats the lookup and
                    // builds the pillar route.
                    pillarKeyword != null ->
                        onTagClicked(id)

                    // The id "-1" carries no tag of its own. The name is routed instead, so it
                    // goes through onTagClicked's marker checks or ends up as a search term.
                    id == "-1" -> onTagClicked(name)

                    else -> navController.navigateTo("browseQuestions/tag/$id")
                }
            }
        }
    val onPillarClicked: (String) -> Unit =
        remember {
            { pillarName: String ->
                val keyword =
                    pillarName
                        .lowercase()
                        .split(" ")
                        .joinToString("_")
                // Takes the first key whose value contains the keyword. Matching is by substring,
                // so a keyword can match a longer stored value.
                val idForPillar =
                    pillarTags
                        .filter { it.value.contains(keyword) }
                        .keys
                        .firstOrNull()
                when {
                    // A match is passed on as a numeric string, so onTagObjectClicked takes its
                    // pillar branch and the click ends at browseQuestions/pillar/<keyword>.
                    idForPillar != null ->
                        onTagObjectClicked(
                            idForPillar.toString(),
                            pillarName
                        )

                    else ->
                        reportError(
                            onError = onError,
                            errorState = errorState,
                            e =
                                IllegalArgumentException(
                                    "Pillar not found: $pillarName"
                                )
                        )
                }
            }
        }
    val navigateArticleDetail: (Int) -> Unit =
        remember {
            { articleId: Int ->
                navController.navigateTo("articleDetail/$articleId")
            }
        }
    val navigateSearch: () -> Unit =
        remember {
            { navController.navigateTo("search") }
        }
    val navigateShowMoreCoaches: () -> Unit =
        remember {
            { navController.navigateTo("showMoreExpertCoaches") }
        }
    val navigateShowAllTags: () -> Unit =
        remember {
            { navController.navigateTo("showAllTags") }
        }
    // The reel routes pass their id as a query parameter rather than a path segment.
    val navigateToFullScreenReelList: (String) -> Unit =
        remember {
            { reelSelectedId: String ->
                navController.navigateTo(
                    route = "fullScreenReelList?reelSelectedId=$reelSelectedId"
                )
            }
        }
    val navigateToFullScreenReel: (String) -> Unit =
        remember {
            { reelId: String ->
                navController.navigateTo(
                    route = "fullScreenReel?reelId=$reelId"
                )
            }
        }

    // flagState is given to SdkTheme and SdkContent here, and the retry lambdas below set it to
    // true.
    SdkTheme(flagState) {
        Surface(
            modifier = modifier.fillMaxSize(),
            // Light themes use the fixed neutral background instead of the theme surface
            color =
                if (MaterialTheme.colors.isLight) {
                    LightBackground
                } else {
                    MaterialTheme.colors.surface
                }
        ) {
            SdkContent(
                navController = navController,
                title = title,
                suspendLookup = suspendLookup,
                loadingState = loadingState,
                errorState = errorState,
                flagState = flagState,
                onRefresh = onRefresh,
                onError = onError,
                onDismiss = onDismiss,
                onAuthorOpen = onAuthorOpen,
                onClose = onClose,
                backNavAction = backNavAction,
                navigateMemberProfileAction = navigateMemberProfileAction,
                onQuestionClicked = onQuestionClicked,
                navigateTrending = navigateTrending,
                onTagClicked = onTagClicked,
                onTagObjectClicked = onTagObjectClicked,
                onPillarClicked = onPillarClicked,
                navigateArticleDetail = navigateArticleDetail,
                navigateSearch = navigateSearch,
                navigateShowMoreCoaches = navigateShowMoreCoaches,
                navigateShowAllTags = navigateShowAllTags,
                navigateToFullScreenReelList = navigateToFullScreenReelList,
                navigateToFullScreenReel = navigateToFullScreenReel
            )
        }

        // This is drawn after the Surface inside SdkTheme, so the indicator sits on top of the
        // content.
        if (loadingState.value) {
            LoadingIndicator()
        }

        if (errorState.value != null) {
            // This lambda is the retry action for every error view. Clearing errorState removes
            // this whole block on the next composition, and setting flagState to true is what
            // reaches the theme and content.
            val refreshLambda: () -> Unit =
                remember(flagState, errorState) {
                    {
                        errorState.value = null
                        flagState.value = true
                    }
                }
            // These two lines run on every composition while an error is present. They report
            // onRefresh(false) and clear loading, so the loading indicator is not drawn together
            // with the error UI.
            onRefresh?.invoke(false)
            loadingState.value = false
            when (errorState.value) {
                is RemoteActionFailedException,
                is IllegalArgumentException -> {
                    // When errorHandler is null, these two error types render nothing. errorState
                    // then stays set until other code clears it.
                    if (errorHandler != null) {
                        val dialogTitle =
                            sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogTitle)
                        val dialogBody =
                            sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogBody)
                        // Dismissing the dialog clears the error first and then calls
                        // onExpertClick, if one was given, instead of retrying.
                        val onDismissError: () -> Unit =
                            remember(errorState, onExpertClick) {
                                {
                                    errorState.value = null
                                    onExpertClick?.invoke()
                                }
                            }
                        errorHandler.ErrorDialog(
                            dialogTitle,
                            dialogBody,
                            onDismissError,
                            refreshLambda
                        )
                    }
                }

                is ServerResponseException,
                is ClientRequestException,
                is BadRequestException -> NetworkErrorView(refreshLambda)

                else -> OfflineErrorView(refreshLambda)
            }
        }
    }
}
