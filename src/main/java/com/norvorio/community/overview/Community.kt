/*
 * Builds the community home screen as one vertically scrolling column of reels, a search bar,
 * trending items, tags, nutrition questions, stacked questions, articles, expert coaches and
 * featured questions, all inside a modal bottom sheet that hosts the flag sheet. A
 * FlagBottomSheetViewModel scoped to the current ViewModelStoreOwner reports errors to the caller
 * and has its selection reset whenever the sheet moves to hidden. Most child widgets get the
 * caller's callbacks passed straight through, so navigation and error handling stay with the
 * caller. The column's scroll state is shared with the search bar's graphics layer, which is how
 * the bar stays pinned to the top while the rest scrolls away.
 */
package com.norvorio.community.overview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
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
import kotlin.math.roundToInt
import designsystem.LightBackground

/**
 * When onError is null, errors from every child and from the flag view model are silently dropped;
 * expandedState is handed to both the reel and trending carousels as their refresh input.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun Community(
    modifier: Modifier = Modifier,
    searchSuggestion: suspend (query: String) -> String,
    onSearchClick: () -> Unit = {},
    onItemClick: (id: Int) -> Unit = {},
    onCategoryClick: (id: Int) -> Unit = {},
    onTrendingClick: () -> Unit = {},
    onExpertCoachesClick: () -> Unit = {},
    onAllTagsClick: () -> Unit = {},
    onScrolled: (Int) -> Unit = {},
    onSearchSubmit: (query: String, hint: String?) -> Unit = { _, _ -> },
    onCategorySelected: (id: String) -> Unit = {},
    onReelClick: (id: String) -> Unit = {},
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    expandedState: MutableState<Boolean>? = null,
    entry: NavBackStackEntry,
    onViewAll: () -> Unit = {},
) {
    // Throws IllegalStateException with this message when composed without an owner, since
    // hiltViewModel needs one to scope the flag view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val flagsViewModel: FlagBottomSheetViewModel = hiltViewModel(viewModelStoreOwner)

    // Runs during composition on each recomposition that sees a non-null error; clearing it after
    // forwarding keeps the same error from being reported again on the next recomposition.
    flagsViewModel.errors.observeAsState().value?.let { error ->
        onError?.invoke(error)
        flagsViewModel.clearError()
    }

    // The sheet starts hidden, and confirmValueChange always returns true, so no transition is
    // ever refused; it serves only as a hook that resets the flag selection when the target is
    // Hidden.
    val modalBottomSheetState: ModalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { value ->
                if (value == ModalBottomSheetValue.Hidden) {
                    flagsViewModel.resetSelection()
                }
                true
            }
        )

    // Keyed on Unit, so the screen is tracked once when Community enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        flagsViewModel.trackScreen(TrackingScreen.CommunityHome)
    }

    // True when either the font scale exceeds 1.15 or the density exceeds 3; for example a font
    // scale of 1.3 at density 2.75 gives true, and the trending carousel grows from 340dp to
    // 440dp.
    val isLarge = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3f

    // Remembered so the scroll position survives recomposition; both verticalScroll and the search
    // bar's translation read this one instance.
    val scrollState: ScrollState = rememberScrollState()

    CommunityBottomSheet(
        state = modalBottomSheetState,
        sheetContent = {
            FlagBottomSheet(
                modalBottomSheetState,
                onError = { error -> onError?.invoke(error) },
            )
        },
        content = {
            val selectedIndex = remember { mutableStateOf(0) }
            Column(
                modifier = modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {

                // Combined with the column's 12dp spacing, this puts 32dp between the top of the
                // column and the reel carousel.
                Spacer(modifier = Modifier.height(20.dp))

                ReelCarousel(
                    modifier = Modifier.height(180.dp),
                    onReelClick = onReelClick,
                    onLoadingChanged = onLoadingChanged,
                    onError = { error -> onError?.invoke(error) },
                    refreshTrigger = expandedState,
                    backStackEntry = entry,
                )

                // The zIndex of 2 lets the translated bar draw over siblings that come after it,
                // and the opaque background hides content scrolling underneath; selectedIndex
                // holds the box's y offset in pixels within the column, not an index.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .zIndex(2f)
                        // Remember where the search bar sits inside the scrolling column
                        .onGloballyPositioned { coordinates ->
                            selectedIndex.value = (coordinates.parentLayoutCoordinates
                                ?.localPositionOf(coordinates, Offset.Zero) ?: Offset.Zero).y.roundToInt()
                        }
                        // Keeps the search bar pinned to the top once it has scrolled past its position
                        .graphicsLayer {
                            // Example: with the box laid out at y = 600 px, a scroll of 450 gives
                            // max(-150, 0) = 0, so the bar scrolls normally; a scroll of 900 gives
                            // 300, moving the bar down exactly as far as the column moved up past
                            // it, so it stays at the top of the viewport.
                            translationY = (scrollState.value - selectedIndex.value).coerceAtLeast(0).toFloat()
                        }
                        .background(
                            if (MaterialTheme.colors.isLight) LightBackground else MaterialTheme.colors.background
                        )
                ) {
                    // Any change in the field only calls onSearchClick; the typed text itself is
                    // not forwarded from here.
                    SearchBar(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        onValueChange = { onSearchClick() },
                    )
                }

                // Arguments are positional, so their order must match TrendingCarousel's parameter
                // order; isLarge picks the taller height.
                TrendingCarousel(
                    Modifier.height(if (isLarge) 440.dp else 340.dp),
                    onTrendingClick,
                    onItemClick,
                    onScrolled,
                    onCategorySelected,
                    onLoadingChanged,
                    onError,
                    expandedState,
                )

                TagList(Modifier.padding(start = 16.dp, end = 16.dp), onAllTagsClick, onSearchSubmit)

                // Tapping the header selects the fixed "nutrition" category rather than opening a
                // screen directly.
                SectionHeader(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.NutritionQuestions),
                    onClick = { onCategorySelected("nutrition") },
                )
                // Differs from the featured list below only in category, the second boolean and
                // the integer argument; both share searchSuggestion and onViewAll.
                BrowseQuestionsEmbedded(
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    BrowseCategory.Nutrition.INSTANCE,
                    true,
                    true,
                    onItemClick,
                    4,
                    searchSuggestion,
                    onScrolled,
                    onCategorySelected,
                    onError,
                    onViewAll,
                )

                StackedQuestions(
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    onItemClick,
                    onCategorySelected,
                )

                // The category lambda drops null values, so onCategorySelected only ever receives
                // a non-null id.
                ArticleWidget(
                    Modifier.height(380.dp).padding(start = 16.dp, end = 16.dp),
                    onCategoryClick,
                    onScrolled,
                    { it?.let(onCategorySelected) },
                )

                SectionHeader(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
                    onClick = { onExpertCoachesClick() },
                )

                // Null errors are ignored here, and onScrolled is wrapped in a lambda, unlike the
                // direct references passed to other widgets.
                ExpertCoachesCarousel(
                    Modifier.height(290.dp),
                    { onScrolled(it) },
                    false,
                    onLoadingChanged,
                    { error -> error?.let { onError?.invoke(it) } },
                    cardType = CoachCardStyle.LargeCards.INSTANCE
                )

                BrowseQuestionsEmbedded(
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    BrowseCategory.Featured.INSTANCE,
                    true,
                    false,
                    onItemClick,
                    1,
                    searchSuggestion,
                    onScrolled,
                    onCategorySelected,
                    onError,
                    onViewAll,
                )

                // Gives the end of the column at least 4dp of space after the featured list, plus
                // the 12dp column spacing.
                Spacer(Modifier.heightIn(min = 4.dp))
            }
        }
    )
}
