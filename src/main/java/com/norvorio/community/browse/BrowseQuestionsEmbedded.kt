/*
 * Shows one question from a chosen category as a full featured-question screen, with the rest of
 * that category's questions passed along as others. The composable picks a Hilt view model by
 * category, asks it once to load the given page, and collects its questions flow; nothing is drawn
 * while that list is empty.
 */
package com.norvorio.community.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.question.FeaturedQuestionScaffold
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

@Composable
fun BrowseQuestionsEmbedded(
    modifier: Modifier = Modifier,
    category: BrowseCategory = BrowseCategory.Nutrition.INSTANCE,
    showAnsweredBy: Boolean = false,
    showComments: Boolean = true,
    onPageSelected: (Int) -> Unit = {},
    page: Int = 1,
    translate: suspend (String) -> String,
    onQuestionClick: (Int) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    onBack: () -> Unit = {},
) {
    // Only the Featured category gets the featured view model; every other category, including the
    // default Nutrition, uses the nutrition one.
    val viewModel: BrowseQuestionsEmbeddedBaseViewModel = if (category == BrowseCategory.Featured.INSTANCE) {
        hiltViewModel<BrowseQuestionsFeaturedViewModel>()
    } else {
        hiltViewModel<BrowseQuestionsNutritionViewModel>()
    }
    val question by viewModel.questions.collectAsState(initial = emptyList())
    // Keyed on Unit, this load runs once per entry into composition, so later changes to category
    // or page are not reloaded here.
    LaunchedEffect(Unit) {
        viewModel.loadQuestions(
            source = category,
            page = page
        )
    }
    if (question.isNotEmpty()) {
        // The first question is the one displayed; subtracting it from the list gives the
        // remaining questions shown alongside.
        question.first().let {
            FeaturedQuestionScaffold(
                modifier = modifier,
                question = it,
                submittedByHeader = if (showAnsweredBy && it.responses.isNotEmpty()) {
                    // With answered-by on and at least one response, the header is the member of
                    // the first response, renamed to the localized AnsweredBy text followed by
                    // that member's name; otherwise the question's own member is used.
                    val answeredBy = it.responses.firstOrNull()?.member
                    val header = "${sdkString(LocalSdkStrings, LocalizationKey.AnsweredBy)} ${answeredBy?.name}"
                    answeredBy?.withName(header)
                } else {
                    it.member
                },
                otherCategoryQuestions = question - it,
                false,
                showComments = showComments,
                showBackButton = true,
                translate = translate,
                onQuestionClick = onPageSelected,
                onLinkClick = onLinkClick,
                onError = onError,
                onBack = onBack
            )
        }
    }
}
