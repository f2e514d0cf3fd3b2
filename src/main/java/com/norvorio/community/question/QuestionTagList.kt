package com.norvorio.community.question

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.c_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b3.o_2
import com.norvorio.community.uicomponents.TagPill
import app.theme2.Question
import w2.u_2

class QuestionTagList(
    private val question: Question,
    private val onTagSelected: (String, String) -> Unit
) : (c_2) -> Unit {
    override fun invoke(scope: c_2) {
        val tags = question.tags
        val size = tags.size
        // Item count, key and content type all index the same tags list, so it must not change
        // during composition.
        scope.b(
            size,
            { TagIdSelector(tags[it]) },
            { NullContentType(tags[it]) }
        ) { i ->
            val item = tags[i]
            // The id is passed to TagPill as text, for example 7 becomes "7".
            val idOfClickedTag = item.id.toString()
            val value = item.name
            // Fixed sizing: 12 for font size, 13 for line height and -0.01 for letter spacing.
            val style = a0.c_2.v(12)
            val letterSpacing = a0.c_2.u(-0.01)
            val lineHeight = a0.c_2.v(13)
            // Tags are shown read-only with 10dp trailing spacing, and a click reports to
            // onTagSelected.
            TagPill(
                modifier = Modifier.padding(end = 10.dp),
                idOfClickedTag = idOfClickedTag,
                tagName = value,
                style = u_2(
                    fontSize = style,
                    fontWeight = o_2.q,
                    letterSpacing = letterSpacing,
                    lineHeight = lineHeight
                ),
                modifiable = false,
                padding = 2,
                endPadding = 8,
                onTagSelected = onTagSelected
            )
        }
    }
}
