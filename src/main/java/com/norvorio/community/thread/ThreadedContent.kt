/*
 * Shows a list of questions in a lazily scrolled column, rendering each one with AnswerInline and
 * passing the caller's callbacks through to it. For each item, whether its member is an Individual
 * decides both whether a profile action is shown and which flag handler onToggle builds. Items are
 * separated by dividers, and an optional spacer follows the last item.
 */
package com.norvorio.community.thread

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvorio.community.question.AnswerInline
import app.theme2.Question
import app.theme2.MemberType

@Composable
fun ThreadedContent(
        items: List<Question>,
        modifier: Modifier = Modifier,
        addBottomSpacer: Boolean = false,
        showDividers: Boolean = false,
        state: LazyListState = rememberLazyListState(),
        onAnswerSelected: ((targetId: Int) -> Unit)? = null,
        onIndexClick: (Int) -> Unit = {},
        onTextChange: (String) -> Unit = {},
        onError: ((Throwable?) -> Unit)? = null,
        onToggle: (Boolean) -> (() -> Unit) = { {} }
) {
    // The default state is remembered across recompositions, so scroll position is kept
    // even when callers do not pass their own.
    LazyColumn(modifier, state) {
        itemsIndexed(items) { index, answer ->
            if (index != 0) {
                // The divider is drawn before every item except the first, so n items get n-1
                // dividers.
                Divider()
            }
            // A null member counts as not individual.
            val individual = answer.member?.memberType is MemberType.Individual
            AnswerInline(
                    answer = answer,
                    onReportAction = { onAnswerSelected?.invoke(answer.id) },
                    visibility = answer.visibility,
                    showProfileAction = individual,
                    onPageSelected = onIndexClick,
                    onTagText = onTextChange,
                    onError = onError,
                    onFlag = onToggle(individual)
            )
            // Only the last item gets the spacer; with three items that is index 2, and an empty
            // list gets none.
            if (addBottomSpacer && index == items.lastIndex) {
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}
