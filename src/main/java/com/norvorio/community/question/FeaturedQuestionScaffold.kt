/*
 * Shows the featured question as page 0 of a horizontal pager, with the other category questions
 * as the following pages. Page changes are reported through onPageSelected, and each page is drawn
 * by FeaturedQuestion with shared flags and callbacks.
 */
package com.norvorio.community.question

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import app.theme2.Member
import app.theme2.Question
import kotlinx.coroutines.flow.drop
import com.norvorio.community.uicomponents.ScreenHeader

// The featured question card, followed in a pager by the other questions of its category.
@Composable
internal fun FeaturedQuestionScaffold(
    modifier: Modifier = Modifier,
    question: Question,
    submittedByHeader: Member?,
    otherCategoryQuestions: List<Question> = emptyList(),
    isLoading: Boolean = false,
    showComments: Boolean = true,
    showBackButton: Boolean = false,
    translate: suspend (String) -> String,
    onPageSelected: (Int) -> Unit = {},
    onQuestionClick: (Int) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onAnswer: (String) -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    onBack: () -> Unit = {},
) {
    // The featured question is always at index 0, so other questions start at page 1.
    val questions = listOf(question) + otherCategoryQuestions
    // The page count is read through a lambda, so it follows the current list size.
    val pagerState = rememberPagerState(pageCount = { questions.size })
    LaunchedEffect(pagerState) {
        // drop(1) skips the initial emission of page 0, so onPageSelected fires only on later page
        // changes. For example, swiping to the first other question reports 1.
        snapshotFlow { pagerState.currentPage }.drop(1).collect { onPageSelected(it) }
    }
    Column(modifier) {
        if (showBackButton) {
            // A question without a pillar gets an empty title.
            ScreenHeader(title = question.pillar?.name.orEmpty(), onBack = onBack)
        }
        HorizontalPager(state = pagerState) { page ->
            val item = questions[page]
            FeaturedQuestion(
                question = item,
                member = if (page == 0) submittedByHeader else item.member,
                showImage = true,
                enabled = !isLoading,
                hideAnswerField = !showComments,
                translate = translate,
                onTagClick = onAnswer,
                onQuestionClick = onQuestionClick,
                onPillarClick = { it?.let(onLinkClick) },
                onError = onError,
            )
        }
    }
}
