/*
 * Builds a community home screen as a scrolling column of section widgets, wrapped in a modal
 * bottom sheet whose content is the flag sheet. A Hilt-provided FlagBottomSheetViewModel supplies
 * errors, which are forwarded to onError and then cleared. The view model also has its selection
 * reset when the sheet is hidden and records a tracking event on first composition. The caller's
 * callbacks are routed into the sections, and several are reused across widgets, so one callback
 * such as onQueryChange or onReelClick can fire from different sections. The same sheet state
 * object drives both the wrapper and FlagBottomSheet.
 */
package com.norvorio.community.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.article.ArticleWidget
import com.norvorio.community.bottomsheet.FlagBottomSheet
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.browse.BrowseCategory
import com.norvorio.community.browse.BrowseQuestionsEmbedded
import com.norvorio.community.coach.CoachCardStyle
import com.norvorio.community.coach.ExpertCoachesCarousel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.question.StackedQuestions
import com.norvorio.community.reel.ReelGrid
import com.norvorio.community.search.SearchBar
import com.norvorio.community.tag.TagList
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.trending.TrendingCarousel
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.SectionHeader

/**
 * Community home screen, version B: a vertically scrolling column of sections
 * shown inside the flag bottom sheet.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun CommunityVersionB(
    modifier: Modifier = Modifier,
    translate: suspend (String) -> String,
    onSearchClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onArticleClick: (Int) -> Unit = {},
    onTrendingClick: () -> Unit = {},
    onExpertCoachesClick: () -> Unit = {},
    onTagClick: () -> Unit = {},
    onReelClick: (Int) -> Unit = {},
    onTagSelected: (String, String) -> Unit = { _, _ -> },
    onQueryChange: (String) -> Unit = {},
    onSearchQueryChange: (String) -> Unit = {},
    onExpandChange: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    isLoading: MutableState<Boolean>? = null,
    entry: NavBackStackEntry,
    onBrowseAllClick: () -> Unit = {},
) {
    // hiltViewModel resolves the instance from the current ViewModelStoreOwner, so the same view
    // model survives recomposition and is shared with the errors observer and the sheet callbacks
    // below.
    val sheetViewModel: FlagBottomSheetViewModel = hiltViewModel()
    // Propagate view model errors to the caller
    val errors by sheetViewModel.errors.observeAsState()

    // This runs in the composition body whenever the observed value is non-null, so clearError
    // follows each forward; if the value stayed non-null, every recomposition would report the
    // same error again.
    errors?.let {
        onError?.invoke(it)
        sheetViewModel.clearError()
    }
    // The sheet starts hidden, and the lambda returns true for every target, so no state change is
    // ever vetoed. Moving to Hidden resets the selection, so a later opening does not show the
    // previous pick.
    val modalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                sheetViewModel.resetSelection()
            }
            return@rememberModalBottomSheetState true
        }
    )
    // Keyed on Unit, the tracking call runs once while this composable stays in composition;
    // recompositions do not repeat it, but leaving and re-entering the composition does.
    LaunchedEffect(Unit) {
        sheetViewModel.trackScreen(screen = TrackingScreen.CommunityHome)
    }
    val density = LocalDensity.current
    // Either condition makes the layout count as large text, for example fontScale 1.3 gives true,
    // while density 2.75 with fontScale 1.0 gives false; the flag only changes the trending
    // carousel height.
    val isLargeText = density.fontScale > 1.15f || density.density > 3.0f
    val scrollState = rememberScrollState()
    // The trailing lambda is the main screen behind the sheet, while sheetContent is what slides
    // up when modalBottomSheetState is shown.
    CommunityBottomSheet(
        state = modalBottomSheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = modalBottomSheetState,
                onError = {
                    onError?.invoke(it)
                }
            )
        }
    ) {
        // Scrolling is added on top of the caller's modifier, so the column measures with
        // unbounded height and lazy children need the fixed heights given below.
        Column(
            modifier = modifier.verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Spacer(Modifier.height(20.dp))

            // The typed text is ignored and any change just calls onSearchClick, so the bar acts
            // as an entry point rather than a live filter.
            SearchBar(
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { onSearchClick() },
            )

            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou)
            )
            // The 650.dp height bounds the grid inside the scrolling column, and the caller's
            // isLoading state is passed as the refresh trigger.
            ReelGrid(
                modifier = Modifier.height(650.dp).padding(horizontal = 16.dp),
                onAction = onSearchQueryChange,
                visible = true,
                isExpanded = true,
                onItemClick = onQueryChange,
                onLoadingChanged = onExpandChange,
                refresh = isLoading,
                backStackEntry = entry,
                onError = {
                    onError?.invoke(it)
                }
            )

            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
                onClick = onExpertCoachesClick
            )

            // The error lambda takes a nullable value and forwards only non-null throwables.
            ExpertCoachesCarousel(
                modifier = Modifier.height(290.dp),
                onClick = { id -> onReelClick(id) },
                showLoadStates = false,
                onLoadingChanged = onExpandChange,
                onError = {
                    it?.let { e -> onError?.invoke(e) }
                },
                cardType = CoachCardStyle.LargeCards.INSTANCE
            )

            // The carousel gets 440.dp when isLargeText is true and 340.dp otherwise, leaving room
            // for larger rendered text.
            TrendingCarousel(
                modifier = Modifier.height(if (isLargeText) 440.dp else 340.dp),
                onSeeAllClick = onTrendingClick,
                onItemClick = onItemClick,
                onItemVisible = onReelClick,
                onTagClick = onQueryChange,
                onLoadingChanged = onExpandChange,
                onError = onError,
                refreshRequested = isLoading
            )

            TagList(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSeeAll = onTagClick,
                onTagClick = onTagSelected
            )

            StackedQuestions(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSelect = onItemClick,
                onTagClick = onQueryChange
            )

            // The share callback receives a nullable value, and a null value is dropped rather
            // than passed to onQueryChange.
            ArticleWidget(
                modifier = Modifier.height(380.dp).padding(horizontal = 16.dp),
                onQuestionClick = onArticleClick,
                onAuthorClick = onReelClick,
                onShareClick = { it?.let(onQueryChange) }
            )

            // The embedded list is fixed to the featured category and page 1, and its back action
            // is mapped to onBrowseAllClick.
            BrowseQuestionsEmbedded(
                modifier = Modifier.padding(horizontal = 16.dp),
                category = BrowseCategory.Featured.INSTANCE,
                onPageSelected = onItemClick,
                page = 1,
                showAnsweredBy = true,
                showComments = false,
                translate = translate,
                onQuestionClick = onReelClick,
                onLinkClick = onQueryChange,
                onError = onError,
                onBack = onBrowseAllClick
            )

            // A minimum-height spacer leaves at least 4.dp below the last section at the end of
            // the scroll.
            Spacer(Modifier.heightIn(min = 4.dp))
        }
    }
}
