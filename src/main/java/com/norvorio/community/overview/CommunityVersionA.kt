/*
 * Builds a scrollable community home screen inside a modal bottom sheet that holds the flag sheet.
 * A flag view model, obtained through Hilt from the current ViewModelStoreOwner, reports errors
 * that are passed to onError and then cleared. Its selection is reset whenever the sheet is about
 * to hide. The column stacks a search bar, reel, coach, trending, tag, question, article and
 * browse sections, each wired to the caller's callbacks. selectedState goes to the reel and
 * trending carousels as a refresh signal, and onFilterChanged receives loading changes from the
 * reel, coach and trending carousels.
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
import androidx.compose.runtime.getValue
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
 * onSearch feeds only the browse section's translate hook, and entry goes only to the reel
 * carousel; the other callbacks default to no-ops except onFilterChanged and onError, which are
 * skipped when null.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
public fun CommunityVersionA(
    modifier: Modifier = Modifier,
    onSearch: suspend (query: String) -> String?,
    onSearchClick: () -> Unit = { },
    onReelClick: (reelId: Int) -> Unit = { _ -> },
    onTagClick: (tagId: Int) -> Unit = { _ -> },
    onTrendingClick: () -> Unit = { },
    onSeeAllClick: () -> Unit = { },
    onSectionClick: () -> Unit = { },
    onCoachClick: (coachId: Int) -> Unit = { _ -> },
    onQuestionClick: (questionId: String, header: String?) -> Unit = { _, _ -> },
    onTagSelected: (tagId: String) -> Unit = {},
    onCardClick: (screen: String) -> Unit = { },
    onFilterChanged: ((isFilterSelected: Boolean) -> Unit)? = null,
    onError: ((e: Throwable) -> Unit)? = null,
    selectedState: MutableState<Boolean>? = null,
    entry: NavBackStackEntry,
    onBrowseClick: () -> Unit = { },
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided, and
    // the view model is then scoped to that owner rather than to this composable.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val flagBottomSheetViewModel: FlagBottomSheetViewModel = hiltViewModel(viewModelStoreOwner)
    val errors by flagBottomSheetViewModel.errors.observeAsState()

    // The check runs during composition, so it fires on each recomposition while errors holds a
    // value; clearError follows the callback so the reported error is handed back to the view
    // model for removal.
    if (errors != null) {
        onError?.invoke(errors!!)
        flagBottomSheetViewModel.clearError()
    }

    // confirmValueChange always returns true, so no state change is refused; it is only used to
    // reset the flag selection when a move to Hidden is requested.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { state ->
            if (state == ModalBottomSheetValue.Hidden) {
                flagBottomSheetViewModel.resetSelection()
            }
            true
        }
    )


    // Keyed on Unit, the screen is tracked once each time this composable enters composition, not
    // on recompositions.
    LaunchedEffect(Unit) {
        flagBottomSheetViewModel.trackScreen(TrackingScreen.CommunityHome)
    }
    val density = LocalDensity.current
    // Either condition marks a large screen; for example, fontScale 1.3 gives true, while
    // fontScale 1.0 with density 2.75 gives false. The result only changes the trending carousel
    // height between 440dp and 340dp.
    val isLargeScreen = (density.fontScale > 1.15f || density.density > 3f)
    val scrollState = rememberScrollState()

    CommunityBottomSheet(
        state = bottomSheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = bottomSheetState,
                onError = {
                    onError?.invoke(it)
                }
            )
        },
        content = {
            Column(
                modifier = modifier.verticalScroll(scrollState),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(space = 12.dp)
            ) {
                // The 20dp top gap adds to the 12dp spacing the column places between every child.
                Spacer(Modifier.height(20.dp))
                SearchBar(
                    onValueChange = { onSearchClick() },
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // Coaching Just For You Section
                SectionHeader(
                    title = sdkString(LocalSdkStrings, LocalizationKey.CoachingJustForYou),
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // The fixed height gives the carousel a bounded size inside the vertically
                // scrolling column; clicks deliver a screen string to onCardClick, and pillar
                // clicks go to onTagSelected.
                ReelCarousel(
                    modifier = Modifier.height(380.dp),
                    onReelClick = onCardClick,
                    showPreview = true,
                    compact = true,
                    onLoadingChanged = onFilterChanged,
                    onError = { onError?.invoke(it) },
                    refreshTrigger = selectedState,
                    backStackEntry = entry,
                    onPillarClick = onTagSelected
                )

                SectionHeader(
                    title = sdkString(LocalSdkStrings, LocalizationKey.ExpertCoaches),
                    onClick = { onSeeAllClick() },
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                // The error callback here receives a nullable throwable, so onError is only
                // invoked when one is present.
                ExpertCoachesCarousel(
                    modifier = Modifier.height(290.dp),
                    onClick = { coachId ->
                        onCoachClick(coachId)
                    },
                    showLoadStates = false,
                    onLoadingChanged = onFilterChanged,
                    onError = { it?.let { e -> onError?.invoke(e) } },
                    cardType = CoachCardStyle.LargeCards.INSTANCE,
                )
                // The trending carousel forwards onError directly and uses selectedState, like the
                // reel carousel, as its refresh request.
                TrendingCarousel(
                    modifier = Modifier.height(if (isLargeScreen) 440.dp else 340.dp),
                    onSeeAllClick = onTrendingClick,
                    onItemClick = onReelClick,
                    onItemVisible = onCoachClick,
                    onTagClick = onTagSelected,
                    onLoadingChanged = onFilterChanged,
                    onError = onError,
                    refreshRequested = selectedState
                )
                TagList(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSeeAll = onSectionClick,
                    onTagClick = onQuestionClick
                )
                // Selections from the stacked questions reuse onReelClick, and tag clicks reuse
                // onTagSelected.
                StackedQuestions(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onSelect = onReelClick,
                    onTagClick = onTagSelected,
                )
                // onShareClick gets a nullable value and passes it to onTagSelected only when it
                // is non-null.
                ArticleWidget(
                    modifier = Modifier.height(380.dp).padding(horizontal = 16.dp),
                    onQuestionClick = onTagClick,
                    onAuthorClick = onCoachClick,
                    onShareClick = { it?.let(onTagSelected) }
                )
                // The browse section always starts at page 1, and translate turns a null result
                // from onSearch into an empty string so it always returns a String.
                BrowseQuestionsEmbedded(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    category = BrowseCategory.Featured.INSTANCE,
                    showAnsweredBy = true,
                    showComments = false,
                    onPageSelected = onReelClick,
                    page = 1,
                    translate = { onSearch(it).orEmpty() },
                    onQuestionClick = onCoachClick,
                    onLinkClick = onTagSelected,
                    onError = onError,
                    onBack = onBrowseClick
                )
                // heightIn sets only a 4dp minimum height, adding room at the bottom of the
                // scrolled content.
                Spacer(Modifier.heightIn(min = 4.dp))
            }
        }
    )
}
