/*
 * Lays out a header, a wrapping row of preset tag pills and a trailing see-all link. The tags come
 * from a hardcoded list, not from loaded data. Each pill gets its id, its localization key and the
 * caller's onTagClick directly, and the link calls onSeeAll.
 */
package com.norvorio.community.tag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.SectionHeader
import com.norvorio.community.uicomponents.TagPill
import textstyles.seeAllTagsStyle
import textstyles.tagPillStyle

@Composable
fun TagList(
    modifier: Modifier = Modifier,
    onSeeAll: () -> Unit = {},
    onTagClick: (String, String) -> Unit = { tagId, tagName -> }
) {
    // Fixed tag ids paired with their localization keys
    val listTags = listOf(
        Pair("-1", "tag_for_me"),
        Pair("1", "tag_training"),
        Pair("2", "tag_nutrition"),
        Pair("3", "tag_recovery"),
        Pair("-1", "tag_unanswered"),
        Pair("-1", "tag_my_questions")
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(
            modifier = Modifier.padding(bottom = 12.dp),
            title = sdkString(LocalSdkStrings, key = LocalizationKey.ExploreMoreQuestions)
        )
        // Items wrap to a new line when the width runs out, with 12dp between items in a line and
        // 3dp between lines, and each item is centered vertically in its line. The see-all text is
        // the last item of this row, so it wraps along with the pills.
        FlowRow(
            modifier=Modifier.fillMaxWidth(),
            mainAxisSpacing = 12.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 3.dp
        ) {
            // Three entries share id "-1", so for those only the key tells them apart. Each pair's
            // id goes in as title and its key as key, and every pill gets the same onTagClick.
            listTags.forEach { tag ->
                TagPill(
                    title = tag.first,
                    key = tag.second,
                    style = tagPillStyle(),
                    localize = true,
                    onClick = onTagClick
                )
            }
            // Padding comes before clickable, so the tap area covers the text but not the 8dp ring
            // around it. The color argument replaces the style's color with the theme's primary
            // color.
            Text(
                modifier = Modifier
                    .padding(8.dp)
                    .clickable {
                        onSeeAll()
                    },
                text = sdkString(LocalSdkStrings, key = LocalizationKey.SeeAllTags),
                style = seeAllTagsStyle(),
                color = MaterialTheme.colors.primary
            )
        }
    }
}
