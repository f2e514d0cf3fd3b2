/*
 * Builds the lazy-list rows of a question thread: one header item with a back icon, category pill,
 * pending label, title, body, action icons and tags, then one row per response, then a closing
 * divider. questionThreadItems is the entry point. It packs its parameters into a
 * QuestionListContent, which is itself a function over LazyListScope, and invokes it on the
 * receiver scope at once. Callbacks pass through unchanged with two exceptions: a nullable error
 * handler is wrapped so that a null one ignores errors, and each response's flag action is built
 * from question ownership and the author's member type.
 */
package com.norvorio.community.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.ActionIconsRow
import com.norvorio.community.uicomponents.Pill
import app.theme2.Member
import app.theme2.Question
import app.theme2.MemberType
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.focus.FocusRequester
import app.theme2.Visibility
import styles.AppColors
import styles.AppTypography

/**
 * Holds everything the thread rows need and emits them when invoked; it keeps no mutable state, so
 * the same inputs give the same items. onToggle is curried: the first Boolean is whether the
 * current member owns the question, the second is whether the response author is an individual,
 * and the result is that response's flag callback.
 */
private class QuestionListContent(
    private val answer: Question,
    private val onBack: () -> Unit,
    private val focusRequester: FocusRequester,
    private val onTagClick: (String) -> Unit,
    private val searchText: String,
    private val likeViewModel: LikeViewModel,
    private val flagViewModel: FlagBottomSheetViewModel,
    private val onReport: (String, String) -> Unit,
    private val onPageSelected: (Int) -> Unit,
    private val onTagText: (String) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onToggle: (Boolean) -> (Boolean) -> () -> Unit,
    private val selected: Member?,
) : (LazyListScope) -> Unit {
    /**
     * Emits entries in a fixed order: one header item, one item per response, then one trailing
     * divider item; with no responses only the header and the divider appear.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Column(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .padding(top = 12.dp)
                        .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Clicking the arrow only calls onBack; its content description comes from the SDK
                // string table so screen readers can announce it.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                    modifier = Modifier.clickable { onBack() },
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The pill appears only when the question has a pillar, and clicking it passes
                    // the pill value to onTagClick.
                    answer.pillar?.let {
                        Pill(
                            textColorKey = it.labelTextColor,
                            backgroundColorKey = it.labelBackgroundColor,
                            value = it.name,
                            onClick = onTagClick,
                        )
                    }

                    // Only Pending visibility adds the approval label; every other visibility
                    // shows none.
                    if (answer.visibility is Visibility.Pending) {
                        Text(
                            text = sdkString(LocalSdkStrings, LocalizationKey.PendingApprovalLabel),
                            style = AppTypography.labelStyle(),
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                }

                // The title is marked as a semantic heading; its placeholder is passed visible =
                // false, so the shimmer is not drawn and the text shows as is.
                Text(
                    text = answer.title,
                    color = MaterialTheme.colors.onSurface,
                    style = AppTypography.titleStyle(),
                    modifier =
                        Modifier
                            .semantics { heading() }
                            .placeholder(
                                visible = false,
                                highlight = PlaceholderHighlight.shimmer(highlightColor = AppColors.shimmerHighlight),
                                color = if (MaterialTheme.colors.isLight) AppColors.placeholderLight else MaterialTheme.colors.surface,
                            ),
                )

                Text(
                    text = answer.body,
                    style = MaterialTheme.typography.body1,
                    modifier =
                        Modifier.placeholder(
                            visible = false,
                            highlight = PlaceholderHighlight.shimmer(highlightColor = AppColors.shimmerHighlight),
                            color = if (MaterialTheme.colors.isLight) AppColors.placeholderLight else MaterialTheme.colors.surface,
                        ),
                )

                Divider()

                // Comment moves focus to the reply field through focusRequester, and like and
                // more-options get function objects built from the question. The share value is
                // the searchText given at construction, and the comment count is the number of
                // responses, so 4 responses show 4.
                ActionIconsRow(
                    onComment = { focusRequester.requestFocus() },
                    onLike = QuestionLikeToggle(answer, likeViewModel),
                    shareUrl = searchText,
                    onMoreOptions = FlagReasonAction(flagViewModel, answer),
                    likeCount = answer.likedCount,
                    commentCount = answer.responses.size,
                    isLiked = answer.isLiked,
                )

                Divider()

                if (answer.tags.isNotEmpty()) {
                    // Tag clicks are forwarded as name and id to onReport; the row and its divider
                    // are skipped when there are no tags, so no empty row is drawn.
                    LazyRow(content = QuestionTagList(answer) { name, id -> onReport(name, id) })
                    Divider()
                }
            }
        }

        // A divider goes before each response except the first, since the header already ends with
        // one; with 3 responses, dividers precede only the 2nd and 3rd.
        scope.itemsIndexed(answer.responses) { index, response ->
            if (index > 0) {
                Divider()
            }
            // A response without a member counts as not individual, so its profile action is
            // hidden.
            val individual = response.member?.memberType is MemberType.Individual
            // Ownership is true only when a member is selected and the question's memberId equals
            // that member's id. Reporting a response selects it in the flag view model by the
            // response id.
            AnswerInline(
                answer = response,
                isNested = false,
                onReportAction = { flagViewModel.selectReason(response.id) },
                visibility = response.visibility,
                showProfileAction = individual,
                onPageSelected = onPageSelected,
                onTagText = onTagText,
                onError = onError,
                onFlag = onToggle(selected != null && answer.memberId == selected.id)(individual),
            )
        }

        // Closing divider after the last response, or directly after the header when there are no
        // responses.
        scope.item {
            Divider()
        }
    }
}

/**
 * Arguments are positional, so caller names land in differently named slots: loadedText fills
 * searchText, onSearch fills onReport, and onReport fills onTagText. Keep this order in mind when
 * adding parameters.
 */
internal fun LazyListScope.questionThreadItems(
    question: Question,
    onBack: () -> Unit,
    focusRequester: FocusRequester,
    onReport: (String) -> Unit,
    loadedText: String,
    likeViewModel: LikeViewModel,
    flagBottomSheetViewModel: FlagBottomSheetViewModel,
    onSearch: (String, String) -> Unit,
    onPageSelected: (Int) -> Unit,
    onTagClick: (String) -> Unit,
    onError: ((Throwable) -> Unit)?,
    isThisMyQuestion: (Boolean) -> () -> Unit,
    currentMember: Member?,
) = QuestionListContent(
    question, onBack, focusRequester, onTagClick, loadedText, likeViewModel, flagBottomSheetViewModel, onSearch,
    onPageSelected, onReport, { onError?.invoke(it) }, { isOwn -> OwnQuestionAction(isThisMyQuestion(isOwn), isOwn) }, currentMember,
)(this)
