/*
 * Renders a member's profile as a paged list of their answers, with the profile header and a reel
 * carousel placed at the top. The view model supplies the member as LiveData, a paging flow of
 * answers, and loading and error streams. The composable pushes memberId into the view model on
 * every recomposition, loads the member once, and sends a coach-profile tracking event whenever
 * the list's item count changes. When the first page load fails and no items exist, it falls back
 * to a plain column that shows only the header and reels.
 */
package com.norvorio.community.trainer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.theme2.Member
import app.theme2.MemberType
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.question.Question
import com.norvorio.community.reel.ReelCarousel
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

@Composable
fun MemberProfileScreen(
    modifier: Modifier = Modifier,
    memberId: Int,
    onTagClick:((String) -> Unit)? = null,
    onRetry: () -> Unit = {},
    onItemClick: ((id: Int) -> Unit) = {},
    onLoadingChange:((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onTextClick: (String) -> Unit = {},
    backStackEntry: NavBackStackEntry
    ) {

    // Fails fast when no owner is provided; the view model is scoped to this owner.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel: MemberProfileViewModel = hiltViewModel(viewModelStoreOwner)

    val member by viewModel.member.observeAsState()


    // Remembered state that keeps the total list size across recompositions; it also serves as the
    // key for the tracking effects below.
    var lastListItemCount = remember { mutableIntStateOf(0)}


    // Set on every recomposition and before pagingFlow is read; while pagingFlow is null, none of
    // the list or fallback content is drawn.
    viewModel.memberId = memberId

    val memberAnswers = viewModel.pagingFlow?.collectAsLazyPagingItems()

    // Forwards the current loading value on every recomposition while it is non-null, so the
    // callback may receive the same value repeatedly.
    viewModel.loading.observeAsState().value?.let {onLoadingChange?.invoke(it) }

    // Each error reaches onError and the view model is then asked to clear it.
    viewModel.errors.observeAsState().value?.let {
        onError?.invoke(it)
        viewModel.clearError()
    }

    // Keyed on Unit, so it runs only when this composable first enters composition and does not
    // run again if memberId later changes.
    LaunchedEffect(Unit) {
        viewModel.loadMember(memberId)
    }


    // The size counts placeholders on both sides; for example, 10 loaded items with 20
    // placeholders after them gives 30.
    memberAnswers?.let { items ->

        lastListItemCount.intValue = items.itemSnapshotList.items.size + items.itemSnapshotList.placeholdersBefore + items.itemSnapshotList.placeholdersAfter

        member?.let { member ->
            if(member.memberType == MemberType.ExpertCoach) LaunchedEffect(lastListItemCount.intValue) {
                // The check skips a zero count, so an empty list sends no event; a change from 30
                // to 50 runs the effect again and sends a second event.
                if(lastListItemCount.intValue > 0) {
                    viewModel.trackScreen(
                        TrackingScreen.CoachProfile(TrackingScreen.CoachProfile.Properties(
                            member.name,
                            lastListItemCount.intValue,
                            coachSpeciality = member.pillar?.name ?: ""
                        ))
                    )
                }
            }
        }

        LazyColumn {

            // The header is drawn inside the row at index 0 so that it scrolls with the answers,
            // which means it only appears once itemCount is at least 1.
            items(items.itemCount, key = items.itemKey { it.id }, contentType = items.itemContentType { "contentType" }) { index ->
                if(index ==  0)  {

                    HeaderAndReels(member,
                        modifier,
                        lastListItemCount.intValue,
                        onRetry,
                        onTextClick,
                        memberId,
                        onTagClick,
                        onLoadingChange,
                        onError,
                        backStackEntry)
                }

                // Indexing may return null for a placeholder; answers without a parentId draw
                // nothing beyond the header at index 0.
                items[index]?.let { item ->
                    item.parentId?.let { questionId ->
                        Surface(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            // The author's role is replaced with the localized answer-by label on
                            // a copy of the member.
                            Question(
                                questionId = questionId,
                                member = item.member?.copy(role = sdkString(LocalSdkStrings, LocalizationKey.AnswerBy)),
                                title = item.parentTitle,
                                topics = item.tags.map { it.label },
                                commentCount = item.parentResponsesCount,
                                likeCount = item.parentLikedCount,
                                initiallyLiked = item.parentIsLiked,
                                link = item.pillar?.name ?: "",
                                onCommentClick = onItemClick,
                                onError = onError
                            )
                        }
                    }
                }
            }
        }
    }

    // With a failed refresh and no items, the list above has no rows and would show no header, so
    // this branch draws the header and reels by itself.
    memberAnswers?.let { items ->
        if (items.itemCount == 0 && items.loadState.refresh is LoadState.Error)  {
            member?.let { member ->
                if(member.memberType == MemberType.ExpertCoach) LaunchedEffect(lastListItemCount.intValue) {
                    // Unlike the list path, there is no zero check here, so this event can report
                    // a count of 0.
                    viewModel.trackScreen(
                        TrackingScreen.CoachProfile(TrackingScreen.CoachProfile.Properties(
                            member.name,
                            lastListItemCount.intValue,
                            coachSpeciality = member.pillar?.name ?: ""
                        ))
                    )
                }
            }

            Column() {
                HeaderAndReels(member,
                    modifier,
                    lastListItemCount.intValue,
                    onRetry,
                    onTextClick,
                    memberId,
                    onTagClick,
                    onLoadingChange,
                    onError,
                    backStackEntry)
            }
        }
    }
}

@Composable
private fun HeaderAndReels(
    member: Member?,
    modifier: Modifier,
    lastListItemCount: Int,
    onRetry: () -> Unit,
    onTextClick: (String) -> Unit,
    memberId: Int,
    onTagClick:((String) -> Unit)?,
    onLoadingChange:((Boolean) -> Unit)?,
    onError: ((Throwable) -> Unit)?,
    backStackEntry: NavBackStackEntry
) {
    // The header waits until the member has loaded, but the carousel below is drawn either way.
    member?.let { currentMember ->
        MemberProfileHeader(
            modifier,
            currentMember,
            lastListItemCount,
            onRetry,
            onTextClick
        )
    }

    // The carousel uses memberId as its cursor and takes a fixed 180dp height that includes the
    // 20dp top padding.
    ReelCarousel(
        Modifier
            .height(180.dp)
            .padding(top = 20.dp),
        cursor = memberId,
        onReelClick = { tag -> onTagClick?.invoke(tag) },
        showPreview = false,
        onLoadingChanged = { onLoadingChange?.invoke(it) },
        onError = { onError?.invoke(it) },
        backStackEntry = backStackEntry,
    )
}
