/*
 * Builds a scrollable community home screen inside a modal bottom sheet, stacking reels, search,
 * coaches, trending, tags, questions, articles and a featured browse list. The caller's callbacks
 * are handed into these sections, so taps, index changes, loading changes and errors flow back out
 * to the caller. One flag bottom sheet view model is shared by the screen. Its errors are
 * forwarded to onError, a move of the sheet to Hidden resets its selection, and it records the
 * CommunityHome screen once. The optional expanded state is passed as the refresh signal to both
 * the reel grid and the trending carousel.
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

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun CommunityVersionF(
    modifier: Modifier = Modifier,
    translate: suspend (String) -> String,
    onSearchClick: () -> Unit = {},
    onCardIndexChanged: (Int) -> Unit = {},
    onArticleIndexChanged: (Int) -> Unit = {},
    onTrendingSeeAll: () -> Unit = {},
    onTagsSeeAll: () -> Unit = {},
    onIndexChanged: (tag: Int) -> Unit = {},
    onTagSelected: (tag: String, label: String) -> Unit = { _, _ -> },
    onTitleClick: (id: String) -> Unit = {},
    onReelClick: (id: String) -> Unit = {},
    onSelected: ((isFollowing: Boolean) -> Unit)? = null,
    onError: ((throwable: Throwable) -> Unit)? = null,
    expanded: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry,
    onBrowseClick: () -> Unit = {},
){
    val flagBottomSheetVm: FlagBottomSheetViewModel = hiltViewModel()
    // A non-null error is passed to onError, when one is given, and then clearError is called.
    // This runs during composition, so it repeats on any recomposition while errors still holds a
    // value.
    val throwable = flagBottomSheetVm.errors.observeAsState().value
    throwable?.let { onError?.invoke(it); flagBottomSheetVm.clearError() }
    // confirmValueChange always returns true, so no sheet transition is vetoed. A move to Hidden
    // first resets the view model's selection. With skipHalfExpanded false, the sheet may also
    // rest half-expanded.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, confirmValueChange = { v ->
            if (v == ModalBottomSheetValue.Hidden)
                flagBottomSheetVm.resetSelection()
            true
        }, skipHalfExpanded = false
    )
    // The Unit key makes tracking run once when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        flagBottomSheetVm.trackScreen(TrackingScreen.CommunityHome)
    }
    // Either condition alone is enough. A fontScale of 1.2 gives a 440dp carousel. A fontScale of
    // 1.0 with a density of 2.75 stays at 340dp.
    val density = LocalDensity.current
    // Large font scale or very dense screens get a taller trending carousel
    val isLargeText = density.fontScale > 1.15f || density.density > 3.0f
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // The sheet content receives the same state object as the wrapper, so FlagBottomSheet and the
    // page share one sheet. Its errors go to the caller's onError.
    CommunityBottomSheet(state = state, sheetContent = { FlagBottomSheet(state, { onError?.invoke(it) }) }) {
        // spacedBy inserts 12dp between every pair of children, spacers included. The 20dp top
        // spacer therefore puts the first header 32dp from the top.
        Column(
            modifier = modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(20.dp))
            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou),
            )
            // The caller's onSelected is passed as the loading callback here and in the carousels
            // below.
            ReelGrid(
                modifier = Modifier
                    .height(650.dp)
                    .padding(horizontal = 16.dp),
                onAction = onReelClick,
                onLoadingChanged = onSelected,
                onError = { onError?.invoke(it) },
                refresh = expanded,
                backStackEntry = backStackEntry,
                onItemClick = onTitleClick,
            )

            // Every text change only triggers onSearchClick. The typed value itself is not used
            // here.
            SearchBar(
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { onSearchClick() },
            )


            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
            )


            // This error callback takes a nullable value and forwards only non-null throwables.
            ExpertCoachesCarousel(
                Modifier.height(150.dp),
                onIndexChanged,
                true,
                onLoadingChanged = onSelected,
                onError = { it?.let { e -> onError?.invoke(e) } },
                cardType = CoachCardStyle.CircleCards.INSTANCE
            )

            // The height comes from isLargeText, as computed above. Tag clicks reuse onTitleClick,
            // the same handler used for reel items.
            TrendingCarousel(
                modifier = Modifier.height(if (isLargeText) 440.dp else 340.dp),
                onSeeAllClick = onTrendingSeeAll,
                onItemClick = onCardIndexChanged,
                onItemVisible = onIndexChanged,
                onTagClick = onTitleClick,
                onLoadingChanged = onSelected,
                onError = onError,
                refreshRequested = expanded,
            )
            TagList(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSeeAll = onTagsSeeAll,
                onTagClick = onTagSelected
            )
            StackedQuestions(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSelect = onCardIndexChanged,
                onTagClick = onTitleClick,
            )


            // A null share id is ignored. A non-null id goes to onTitleClick.
            ArticleWidget(
                modifier = Modifier
                    .height(380.dp)
                    .padding(horizontal = 16.dp),
                onQuestionClick = onArticleIndexChanged,
                onAuthorClick = onIndexChanged,
                onShareClick = { it?.let(onTitleClick) },
            )

            // The featured list starts at page 1 and receives the caller's translate function
            // unchanged. Its back action goes to onBrowseClick.
            BrowseQuestionsEmbedded(
                Modifier.padding(horizontal = 16.dp),
                BrowseCategory.Featured.INSTANCE,
                true,
                false,
                onPageSelected = onCardIndexChanged,
                page = 1,
                translate = translate,
                onQuestionClick = onIndexChanged,
                onLinkClick = onTitleClick,
                onError = onError,
                onBack = onBrowseClick,
            )

            // Together with the column's 12dp spacing, this leaves at least 16dp below the browse
            // list.
            Spacer(Modifier.heightIn(min = 4.dp))
        }
    }
}
