/*
 * Shows a paged list of questions from BrowseQuestionsViewModel under a header, wrapped in a modal
 * bottom sheet that holds the flag sheet. The view model's paging flow feeds the LazyColumn rows,
 * and its loading and error LiveData are passed to the optional callbacks during composition. A
 * non-null value in questionsLiveData opens a confirmation dialog that clears it and goes back.
 * The header text comes from a localization key, the raw title or, when title is null, the label
 * of a tag fetched by category. The furthest row reached while scrolling is kept in lastIndex and
 * reported once when the screen leaves composition.
 */
package com.norvorio.community.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.norvorio.community.bottomsheet.FlagBottomSheet
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.question.FeaturedQuestionScaffold
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.ConfirmationDialog
import com.norvorio.community.uicomponents.ScreenHeader
import kotlinx.coroutines.flow.map
import java.util.Locale

/**
 * A null title makes the screen fetch a tag and use its label as the header; categoryName decides
 * whether a non-null title is read as a localization key.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BrowseQuestions(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String? = "",
    category: String? = "",
    categoryName: String? = "pillar",
    tag: String? = "",
    isForTag: Boolean = false,
    query: (suspend (String)->String)?,
    onBack: () -> Unit = {},
    onPageChanged: (page: Int) -> Unit = {},
    onLoadingChanged: (page: Int) -> Unit = {},
    onSearch: (query: String) -> Unit = {},
    onLoading: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onPostClick: () -> Unit = {}
) {

    val questionsViewModel = hiltViewModel<BrowseQuestionsViewModel>()
    val lazyPagingItems = questionsViewModel.questions.collectAsLazyPagingItems()
    val state = questionsViewModel.questionsLiveData.observeAsState()
    val loading = questionsViewModel.loading.observeAsState()
    // This runs on every recomposition, so onLoading can get the same value more than once, not
    // only when it changes.
    loading.value?.let {
        onLoading?.invoke(it)
    }
    val error = questionsViewModel.errors.observeAsState()
    // While an error stays in the LiveData, each recomposition would pass it to onError again,
    // which is why clearError follows the callback.
    error.value?.let {
        onError?.invoke(it)
        questionsViewModel.clearError()
    }

    val listState = rememberLazyListState()
    // Holds a 1-based count of the furthest first-visible row. It starts at 1 for the top row and
    // is kept across recompositions with remember only.
    var lastIndex by remember {
        mutableIntStateOf(1)
    }

    val flagViewModel = hiltViewModel<FlagBottomSheetViewModel>()

    // Returning true lets every change of the sheet's state go ahead; a move to Hidden also resets
    // the flag selection first.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                flagViewModel.resetSelection()
            }
            true
        },
    )

    CommunityBottomSheet(
        state = sheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = sheetState,
                onError = {
                    onError?.invoke(it)
                },
            )
        }
    ) {
        Column {
            // Header
            val headerTitle = when (categoryName) {
                "pillar", "myQuestions", "forMe", "unanswered", "trending" -> {
                    // the title is a localization key for these screens
                    LocalizationKey.values().firstOrNull { it.key == title }
                        ?.let { sdkString(LocalSdkStrings, it) } ?: ""
                }
                else -> title
            }
            // Each word separated by a single space is lowercased, then its first letter is
            // title-cased, so "MY top QUESTIONS" becomes "My Top Questions". An unknown
            // localization key gives "", which stays "" and so never falls back to the tag label.
            val formattedTitle = headerTitle?.split(" ")?.joinToString(" ") { word ->
                word.lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            // The tag label is only used when formattedTitle is null, which happens only when
            // title is null in the else branch of the when.
            val headerText = formattedTitle ?: questionsViewModel.tagLiveData.observeAsState().value?.label
            ScreenHeader(
                modifier = Modifier
                    .background(MaterialTheme.colors.background, RectangleShape),
                title = headerText ?: "",
                onBack = onBack,
            )

            LazyColumn(
                modifier = modifier
                    .background(MaterialTheme.colors.background, RectangleShape),
                state = listState,
            ) {
                // Rows are keyed by question id so they keep their state as pages load; the one
                // constant content type lets every row reuse the same layouts.
                items(
                    count = lazyPagingItems.itemCount,
                    key = lazyPagingItems.itemKey { it.id },
                    contentType = lazyPagingItems.itemContentType { "contentType" },
                ) { index ->
                    val q = lazyPagingItems[index]
                    // A null item is a placeholder for a page not loaded yet; it gets only the
                    // divider.
                    if (q != null) {
                        // on tag screens the first answer's author is shown instead of the question's
                        val author = if (isForTag) {
                            // With answers present, the header shows the first response's member
                            // with a name such as "Answered By Ana" built from the localized
                            // prefix. A null member makes the author null.
                            if (q.responses.isNotEmpty()) {
                                val answerAuthor = q.responses.firstOrNull()?.member
                                val answeredBy = "${sdkString(LocalSdkStrings, LocalizationKey.AnsweredBy)} ${answerAuthor?.name}"
                                answerAuthor?.withName(answeredBy)
                            } else {
                                q.member
                            }
                        } else {
                            q.member
                        }
                        // isLoading is true only when the loading LiveData holds exactly true. A
                        // null query becomes a translator that always returns "".
                        FeaturedQuestionScaffold(
                            modifier = Modifier,
                            question = q,
                            submittedByHeader = author,
                            isLoading = loading.value == true,
                            translate = query ?: { "" },
                            onPageSelected = onPageChanged,
                            onAnswer = { answer ->
                                questionsViewModel.answerQuestion(
                                    q.id,
                                    answer,
                                    q.pillar?.name ?: "",
                                    if (q.tags.isNotEmpty()) q.tags.map { it.label } else emptyList(),
                                    "Question",
                                )
                            },
                            onError = onError,
                            onQuestionClick = { onPostClick() },
                        )
                    }
                    Divider()
                }
            }

            // The dialog stays up while questionsLiveData holds any non-null value; confirming
            // writes null to mutableQuestionsLiveData, then calls onBack.
            if (state.value != null) {
                ConfirmationDialog(
                    title = sdkString(LocalSdkStrings, LocalizationKey.PostQuestionDialogTitle),
                    message = sdkString(LocalSdkStrings, LocalizationKey.PostAnswerDialogBody),
                    onConfirm = {
                        questionsViewModel.mutableQuestionsLiveData.value = null
                        onBack()
                    },
                )
            }
        }
    }

    // track the screen and remember the furthest scrolled position
    LaunchedEffect(listState) {
        // Keyed on listState, this runs once per list state: it tracks the screen, then the
        // collect suspends for as long as the effect is active.
        questionsViewModel.trackScreen(
            TrackingScreen.AllQuestions(
                TrackingScreen.AllQuestions.Properties(
                    category.orEmpty()
                )
            )
        )
        // Converts the 0-based index to a 1-based row number and keeps only increases. Scrolling
        // to index 9 sets lastIndex to 10, and scrolling back up leaves it at 10.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { it + 1 }
            .collect { i ->
                if (i > lastIndex) {
                    lastIndex = i
                }
            }
    }

    //get tag information
    if (title == null) {
        // Runs once per entry into composition, with the category string used as the tag
        // identifier.
        LaunchedEffect(Unit) {
            questionsViewModel.getTag(category.orEmpty())
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // The count reported is the highest row number reached during this visit, at least 1.
            questionsViewModel.trackScrollDepth(subtitle, tag, lastIndex)
        }
    }
}
