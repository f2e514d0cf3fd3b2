/*
 * Builds a scrolling community home page inside a modal bottom sheet that hosts the flagging UI. A
 * Hilt-provided flag view model supplies error values and selection state. Its errors are passed
 * to the caller's onError and then cleared, and hiding the sheet resets its selection. The page
 * itself is one vertically scrolling column of search, coach carousels, reels, trending, tags,
 * questions, articles and browse widgets, each wired to caller callbacks. Several widgets share
 * onExpandScreen as their loading callback and expandedReelsState as their refresh signal. Screen
 * tracking runs once each time the composable enters composition.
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
import com.norvorio.community.reel.ReelCarousel
import com.norvorio.community.search.SearchBar
import com.norvorio.community.tag.TagList
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.trending.TrendingCarousel
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.SectionHeader

/**
 * Version D of the community home screen.
 *
 * Layout structure:
 *  1. Search
 *  2. Coaching Just for You — ExpertCoachesCarousel (compact 50dp)
 *  3. Reels
 *  4. Trending carousel
 *  5. Hot topics — TagList
 *  6. Recent questions
 *  7. Articles
 *  8. Expert coaches with "See more"
 *  9. Browse questions
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun CommunityVersionD(
    modifier: Modifier = Modifier,
    translateQuestion: suspend (String) -> String,
    onSearchBarClick: () -> Unit = {},
    onQuestionSelect: (Int) -> Unit = {},
    onViewAllArticleClick: (Int) -> Unit = {},
    onSeeMoreCoachesClick: () -> Unit = {},
    onViewAllTrendingClick: () -> Unit = {},
    onMyTagsClick: () -> Unit = {},
    onModalSwitch: (Int) -> Unit = {},
    onTagSelect: (String, String) -> Unit = { _, _ -> },
    onEditing: (String) -> Unit = {},
    onReelSelect: (String) -> Unit = {},
    onExpandScreen: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    expandedReelsState: MutableState<Boolean>? = null,
    navBackStackEntry: NavBackStackEntry,
    onViewAllQuestionsClick: () -> Unit = {},
) {
    // Resolved from the nearest ViewModelStoreOwner, so the instance and its error and selection
    // state outlive recompositions of this screen.
    val flagViewModel = hiltViewModel<FlagBottomSheetViewModel>()
    // Stays null until the LiveData emits, and each emission recomposes this function with the new
    // value.
    val flaggingErrorCode by flagViewModel.errors.observeAsState()

    // This runs during composition rather than in an effect, so the value stays visible on every
    // recomposition until it changes. Without the clearError call, the same error could be
    // forwarded again each time the screen recomposes.
    flaggingErrorCode?.let {
        onError?.invoke(it)
        flagViewModel.clearError()
    }

    // The lambda always returns true, so no sheet transition is ever vetoed. It serves only as a
    // hook on state changes.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // Any move toward Hidden triggers this, whether by swipe, scrim tap or a
                // programmatic hide, so a reopened sheet does not keep the previous selection.
                flagViewModel.resetSelection()
            }
            true
        }
    )

    // With the Unit key the call runs once per entry into composition and not on recompositions.
    // Leaving the screen and coming back tracks it again.
    LaunchedEffect(Unit) {
        flagViewModel.trackScreen(TrackingScreen.CommunityHome)
    }

    // Large font scales or high densities need a taller trending carousel.
    val isLargeFontScale = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f
    // The comparisons are strict. With fontScale 1.3 the height is 440dp. With fontScale 1.0 and
    // density 2.75 it is 340dp. Exactly 1.15 and 3.0 also give 340dp.
    val carouselHeight = if (isLargeFontScale) 440.dp else 340.dp
    // rememberScrollState is saveable, so the scroll offset survives recomposition and
    // configuration changes.
    val scrollState = rememberScrollState()

    // The same sheetState goes to the container and to FlagBottomSheet, so the sheet content can
    // hide itself and still reach the confirmValueChange reset hook above.
    CommunityBottomSheet(
        state = sheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = sheetState,
                onError = { onError?.invoke(it) }
            )
        },
        content = {
            Column(
                modifier = modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the column's 12dp spacing, this puts the search bar 32dp below the
                // top of the column.
                Spacer(modifier = Modifier.height(20.dp))

                // The entered text is ignored and only a click is reported, so any value change
                // just notifies the caller, who presumably navigates to a dedicated search.
                SearchBar(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onValueChange = { onSearchBarClick() },
                )

                // "Coaching Just for You" section: header only, no "See all".
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou),
                )
                // This is the compact variant: 50dp tall, with bubble cards and load states shown.
                // Null errors are dropped before reaching onError, and a clicked coach's Int is
                // forwarded to onModalSwitch.
                ExpertCoachesCarousel(
                    modifier = Modifier.height(50.dp),
                    onClick = { onModalSwitch(it) },
                    showLoadStates = true,
                    onLoadingChanged = onExpandScreen,
                    onError = { it?.let { e -> onError?.invoke(e) } },
                    cardType = CoachCardStyle.BubbleCards.INSTANCE,
                )

                // 3. Reels
                ReelCarousel(
                    modifier = Modifier.height(380.dp),
                    onError = { onError?.invoke(it) },
                    onReelClick = onReelSelect,
                    showPreview = true,
                    compact = true,
                    onLoadingChanged = onExpandScreen,
                    backStackEntry = navBackStackEntry,
                    refreshTrigger = expandedReelsState,
                    onPillarClick = onEditing,
                )

                // 4. Trending carousel
                TrendingCarousel(
                    modifier = Modifier.height(carouselHeight),
                    onSeeAllClick = onViewAllTrendingClick,
                    onItemClick = onQuestionSelect,
                    onItemVisible = onModalSwitch,
                    onTagClick = onEditing,
                    onLoadingChanged = onExpandScreen,
                    onError = onError,
                    refreshRequested = expandedReelsState,
                )

                // 5. Hot topics
                TagList(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSeeAll = onMyTagsClick,
                    onTagClick = onTagSelect,
                )

                // 6. Recent questions
                StackedQuestions(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSelect = onQuestionSelect,
                    onTagClick = onEditing,
                )

                // 7. Articles
                ArticleWidget(
                    modifier = Modifier
                        .height(380.dp)
                        .padding(horizontal = 16.dp),
                    onQuestionClick = onViewAllArticleClick,
                    onAuthorClick = onModalSwitch,
                    onShareClick = { it?.let(onEditing) },
                )

                // 8. Expert coaches, "See more" opens the full coach list.
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
                    onClick = {
                        onSeeMoreCoachesClick()
                    },
                )
                // This uses the same wiring as the compact carousel, but with large cards at 290dp
                // and no load states. Its header above routes "See more" to onSeeMoreCoachesClick.
                ExpertCoachesCarousel(
                    modifier = Modifier.height(290.dp),
                    onClick = { onModalSwitch(it) },
                    showLoadStates = false,
                    onLoadingChanged = onExpandScreen,
                    onError = { it?.let { e -> onError?.invoke(e) } },
                    cardType = CoachCardStyle.LargeCards.INSTANCE,
                )

                // 9. Browse questions
                BrowseQuestionsEmbedded(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    category = BrowseCategory.Featured.INSTANCE,
                    showAnsweredBy = true,
                    showComments = false,
                    onPageSelected = onQuestionSelect,
                    page = 1,
                    translate = translateQuestion,
                    onQuestionClick = onModalSwitch,
                    onLinkClick = onEditing,
                    onError = onError,
                    onBack = onViewAllQuestionsClick,
                )

                // Together with the 12dp column spacing, this leaves at least 16dp below the
                // browse widget at the end of the scroll.
                Spacer(modifier = Modifier.heightIn(min = 4.dp))
            }
        }
    )
}
