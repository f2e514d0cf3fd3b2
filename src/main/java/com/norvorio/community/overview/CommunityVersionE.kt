/*
 * Builds a scrolling community home screen that sits inside a modal bottom sheet whose sheet holds
 * the flag sheet. A flag view model, resolved from the current view model store owner, does three
 * things: its errors go to onError, it records one screen-view event, and its selection is reset
 * when the sheet is asked to hide. The column stacks headers, carousels, a search bar, tags,
 * questions, articles and an embedded browse list. Each section is wired to the caller's
 * callbacks, which default to no-ops except for the required suggestionProvider and
 * backStackEntry. The reel, coach and trending carousels share onVisibilityChange; the reel and
 * trending carousels also share the expanded state as their refresh signal.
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
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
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
 * The experimental Material opt-in covers the modal bottom sheet state and its value type used
 * below.
 */
@OptIn(ExperimentalMaterialApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

@Composable
fun CommunityVersionE(
    modifier: Modifier = Modifier,
    suggestionProvider: suspend (String) -> String,
    onSearchClick: () -> Unit = {},
    onCategoryClick: (Int) -> Unit = {},
    onArticleClick: (Int) -> Unit = {},
    onTrendingViewAll: () -> Unit = {},
    onTagsViewAll: () -> Unit = {},
    onCoachIndexSelected: (Int) -> Unit = {},
    onTagSelected: (String, String) -> Unit = { _, _ -> },
    onSearchTextChanged: (String) -> Unit = {},
    onQuerySubmit: (String) -> Unit = {},
    onVisibilityChange: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    expanded: MutableState<Boolean>? = null,
    backStackEntry: NavBackStackEntry,
    onBrowseAll: () -> Unit = {}
) {
    // Fails fast when no owner is provided in this composition, so the screen must be hosted under
    // a ViewModelStoreOwner.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Scoping to the current owner keeps one instance across recompositions for as long as that
    // owner lives.
    val model: FlagBottomSheetViewModel = hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)

    // This runs during composition rather than in an effect. A non-null error is passed to onError
    // and then cleared, so the next recomposition does not report it again. When onError is null
    // the error is still cleared and so dropped.
    model.errors.observeAsState().value?.let {
        onError?.invoke(it)
        model.clearError()
    }

    // The sheet starts hidden and may rest half expanded. confirmValueChange always returns true,
    // so it never vetoes a change and only serves as a hook.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // Clearing the selection whenever a change to Hidden is confirmed means the next
                // opening of the sheet starts with nothing selected.
                model.resetSelection()
            }
            true
        },
    )

    // The Unit key makes the tracking call run once when this composable enters composition, not
    // on each recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        model.trackScreen(TrackingScreen.CommunityHome)
    }

    val density = LocalDensity.current
    // Either condition counts as large text. For example, a fontScale of 1.3 gives true, and so
    // does a density of 3.5 at fontScale 1.0. A density of 2.75 at fontScale 1.0 gives false. The
    // result only picks the trending carousel height: 440dp instead of 340dp.
    val isLargeText = density.fontScale > 1.15f || density.density > 3.0f

    // The scroll position is remembered across recompositions. Because the whole column scrolls,
    // its children get unbounded height, so the carousels are given explicit heights.
    val scrollState = rememberScrollState()

    // The flag sheet receives the same sheetState that this screen created, and its errors are
    // routed to the same onError.
    CommunityBottomSheet(
        state = sheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = sheetState,
                onError = { error -> onError?.invoke(error) }
            )
        },
        content = {
            Column(
                modifier = modifier.then(Modifier.verticalScroll(scrollState)),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Top spacing
                Spacer(modifier = Modifier.height(20.dp))

                // Feature: Just for you (Reel Carousel)
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou)
                )
                // A reel click submits its value as a query, while a pillar click only changes the
                // search text. The expanded state is passed as the refresh trigger.
                ReelCarousel(
                    modifier = Modifier.height(380.dp),
                    onReelClick = { onQuerySubmit(it) },
                    showPreview = true,
                    compact = true,
                    onLoadingChanged = onVisibilityChange,
                    onError = { error -> onError?.invoke(error) },
                    refreshTrigger = expanded,
                    backStackEntry = backStackEntry,
                    onPillarClick = onSearchTextChanged,
                )
                // Any text change only calls onSearchClick, and the typed text itself is not
                // forwarded.
                SearchBar(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onValueChange = { onSearchClick() },
                )
                // The coaches header, like the others, uses 16dp horizontal padding, while the
                // carousels span the full width.
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches)
                )
                // This carousel reports a nullable error, and only non-null values reach onError.
                // Clicking a coach and seeing a trending item both call onCoachIndexSelected.
                ExpertCoachesCarousel(
                    modifier = Modifier.height(150.dp),
                    onClick = { id -> onCoachIndexSelected(id) },
                    showLoadStates = true,
                    onLoadingChanged = onVisibilityChange,
                    onError = { error -> error?.let { onError?.invoke(it) } },
                    cardType = CoachCardStyle.CircleCards.INSTANCE
                )

                // Feature: Trending Today
                TrendingCarousel(
                    modifier = Modifier.height(if (isLargeText) 440.dp else 340.dp),
                    onSeeAllClick = { onTrendingViewAll() },
                    onItemClick = { idx -> onCategoryClick(idx) },
                    onItemVisible = { id -> onCoachIndexSelected(id) },
                    onTagClick = { query -> onSearchTextChanged(query) },
                    onLoadingChanged = onVisibilityChange,
                    onError = onError,
                    refreshRequested = expanded
                )

                // Feature : Browse by tag
                TagList(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSeeAll = { onTagsViewAll() },
                    onTagClick = { category, title -> onTagSelected(category, title) }
                )

                // Feature : Top Questions
                StackedQuestions(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSelect = { idx -> onCategoryClick(idx) },
                    onTagClick = { query -> onSearchTextChanged(query) },
                )


                // Feature : Articles
                ArticleWidget(
                    modifier = Modifier.height(380.dp).padding(horizontal = 16.dp),
                    onQuestionClick = { idx -> onArticleClick(idx) },
                    onAuthorClick = { id -> onCoachIndexSelected(id) },
                    onShareClick = { query -> query?.let(onSearchTextChanged) }
                )

                // Browse screen embedded with only the Featured tab, without the internal pager
                BrowseQuestionsEmbedded(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    category = BrowseCategory.Featured.INSTANCE,
                    showAnsweredBy = true,
                    showComments = false,
                    onPageSelected = { category -> onCategoryClick(category) },
                    page = 1,
                    translate = suggestionProvider,
                    onQuestionClick = { id -> onCoachIndexSelected(id) },
                    onLinkClick = { query -> onSearchTextChanged(query) },
                    onError = onError,
                    onBack = onBrowseAll
                )

                // Adds at least 4dp at the bottom, on top of the 12dp spacing the arrangement
                // places between children.
                Spacer(modifier = Modifier.heightIn(min = 4.dp))

            }
        }
    )
}
