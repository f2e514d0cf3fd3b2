/*
 * Emits a question's tags into a LazyListScope as one TagPill each, keyed by tag index and styled
 * with fixed 12sp medium text; clicks go straight to the onTagSelected callback given at
 * construction.
 */
package com.norvorio.community.question

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norvorio.community.uicomponents.TagPill
import app.theme2.Question

class QuestionTagList(
    private val question: Question,
    private val onTagSelected: (String, String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per invocation, and the key, content-type and item lambdas all
        // index into that same list.
        val tags = question.tags
        val size = tags.size
        // Lazy list keys must be unique, so two tags with the same index make Compose throw; the
        // content type is always null, so every item shares one type.
        scope.items(
            size,
            { TagIdSelector(tags[it]) },
            { NullContentType(tags[it]) }
        ) { i ->
            val item = tags[i]
            // The pill's key is the same tag index, as a string.
            val idOfClickedTag = item.index.toString()
            val value = item.label
            val style = 12.sp
            val letterSpacing = (-0.01).sp
            val lineHeight = 13.sp
            TagPill(
                modifier = Modifier.padding(end = 10.dp),
                key = idOfClickedTag,
                title = value,
                style = TextStyle(
                    fontSize = style,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = letterSpacing,
                    lineHeight = lineHeight
                ),
                localize = false,
                verticalPadding = 2.dp,
                startPadding = 8.dp,
                onClick = onTagSelected
            )
        }
    }
}
