/*
 * Builds a vertically scrolling community home screen inside a modal bottom sheet host, stacking a
 * search bar and coach, reel, trending, tag, question, article and browse sections in a fixed
 * order. A Hilt-provided FlagBottomSheetViewModel supplies errors, records the screen view once,
 * and has its selection reset whenever the sheet hides. Callbacks are mostly passed straight
 * through to the sections, so one caller handler serves several sections. The carousels share
 * onToggle for loading changes, and the reel and trending carousels share carouselState as a
 * refresh signal.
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
import com.norvorio.community.reel.ReelCarousel
import com.norvorio.community.search.SearchBar
import com.norvorio.community.tag.TagList
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.trending.TrendingCarousel
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.SectionHeader

/**
 * onCoachClick is wired beyond coach taps: it also receives TrendingCarousel's onItemVisible,
 * ArticleWidget author clicks and BrowseQuestionsEmbedded question clicks, while onTopicClick
 * serves topic, tag, pillar, share and link events.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun CommunityVersionC(
    modifier: Modifier = Modifier,
    textResolver: suspend (String) -> String,
    onSearchClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onArticleClick: (Int) -> Unit = {},
    onExpertCoachesSeeAll: () -> Unit = {},
    onTrendingSeeAll: () -> Unit = {},
    onTagSeeAll: () -> Unit = {},
    onCoachClick: (coachId: Int) -> Unit = {},
    onTagClick: (tag: String, tagRefId: String) -> Unit = { _, _ -> },
    onTopicClick: (topicRefId: String) -> Unit = {},
    onReelClick: (String) -> Unit = {},
    onToggle: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    carouselState: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry,
    onBrowseAll: () -> Unit = {},
) {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so the same
    // instance is kept across recompositions.
    val viewModel: FlagBottomSheetViewModel = hiltViewModel()

    // This is read during composition, not in an effect, so it runs again on each recomposition;
    // only a non-null error value is forwarded.
    viewModel.errors.observeAsState()
        .value?.let {
            onError?.invoke(it)
            // clearError runs right after forwarding, and also when onError is null, so every
            // error seen here is consumed.
            viewModel.clearError()
        }

    // confirmValueChange accepts every transition by returning true; a move to Hidden, by swipe,
    // scrim tap or code, first calls resetSelection.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                viewModel.resetSelection()
            }
            true
        }
    )

    // The Unit key makes this fire once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.trackScreen(TrackingScreen.CommunityHome)
    }

    val density = LocalDensity.current
    // Both tests are strict: fontScale 1.3 at density 2.75 gives true, while fontScale 1.0 at
    // density exactly 3.0 gives false.
    val isLargeDisplay = density.fontScale > 1.15f || density.density > 3.0f

    val scrollState = rememberScrollState()

    // The flag sheet's own errors go to the same optional onError as the rest of the screen.
    CommunityBottomSheet(
        state = state,
        sheetContent = {
            FlagBottomSheet(
                sheetState = state,
                onError = { onError?.invoke(it) }
            )
        }
    ) {
        // spacedBy adds 12dp between every child, spacers included, so the top gap is 20dp plus
        // 12dp.
        Column(
            modifier = modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            // Any text change only triggers onSearchClick; the typed value is not passed on.
            SearchBar(
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { onSearchClick() },
            )

            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou)
            )

            // The first coach carousel uses circle cards with load states shown; the later one
            // uses large cards without them.
            ExpertCoachesCarousel(
                modifier = Modifier.height(150.dp),
                onClick = onCoachClick,
                showLoadStates = true,
                onLoadingChanged = onToggle,
                onError = { it?.let { e -> onError?.invoke(e) } },
                cardType = CoachCardStyle.CircleCards.INSTANCE
            )

            // cursor is null and refreshTrigger is the same carouselState the trending carousel
            // watches, so one toggle refreshes both.
            ReelCarousel(
                modifier = Modifier
                    .height(380.dp),
                cursor = null,
                onReelClick = onReelClick,
                showPreview = true,
                compact = true,
                onLoadingChanged = onToggle,
                onError = { onError?.invoke(it) },
                refreshTrigger = carouselState,
                backStackEntry = backStackEntry,
                onPillarClick = onTopicClick
            )

            // Height is 440dp on large displays as computed above, otherwise 340dp.
            TrendingCarousel(
                modifier = Modifier
                    .height(if (isLargeDisplay) 440.dp else 340.dp),
                onSeeAllClick = onTrendingSeeAll,
                onItemClick = onItemClick,
                onItemVisible = onCoachClick,
                onTagClick = onTopicClick,
                onLoadingChanged = onToggle,
                onError = onError,
                refreshRequested = carouselState
            )

            TagList(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSeeAll = onTagSeeAll,
                onTagClick = onTagClick
            )

            StackedQuestions(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSelect = onItemClick,
                onTagClick = onTopicClick
            )

            ArticleWidget(
                modifier = Modifier
                    .height(380.dp)
                    .padding(horizontal = 16.dp),
                onQuestionClick = onArticleClick,
                onAuthorClick = onCoachClick,
                onShareClick = { it?.let(onTopicClick) }
            )

            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
                onClick = onExpertCoachesSeeAll
            )

            ExpertCoachesCarousel(
                modifier = Modifier
                    .height(290.dp),
                onClick = onCoachClick,
                showLoadStates = false,
                onLoadingChanged = onToggle,
                onError = { it?.let { e -> onError?.invoke(e) } },
                cardType = CoachCardStyle.LargeCards.INSTANCE
            )

            // The featured category opens at page 1, and textResolver is passed as the suspend
            // translate function.
            BrowseQuestionsEmbedded(
                modifier = Modifier.padding(horizontal = 16.dp),
                category = BrowseCategory.Featured.INSTANCE,
                showAnsweredBy = true,
                showComments = false,
                onPageSelected = onItemClick,
                page = 1,
                translate = textResolver,
                onQuestionClick = onCoachClick,
                onLinkClick = onTopicClick,
                onError = onError,
                onBack = onBrowseAll
            )

            // heightIn sets only a minimum, so this spacer is at least 4dp tall after the last
            // 12dp gap.
            Spacer(Modifier.heightIn(min = 4.dp))
        }
    }
}
