/*
 * Renders one search hit as a tappable row: the question title above a caption built from two
 * localized strings around the response count, with a chevron pushed to the right edge. Tapping
 * passes the question's id to onClick, whose default does nothing.
 */
package com.norvorio.community.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import app.theme2.Question
import style.CaptionTextStyle
import style.IconTint
import style.TextSecondary

@Composable
fun SearchResult(
    question: Question,
    onClick: (Int) -> Unit = {},
) {
    // Because clickable comes after padding, the tap target and its ripple cover only the area
    // inside the 16dp and 12dp insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 12.dp)
            .clickable { onClick(question.id) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // The title is capped at 75% of the available width, which leaves room for the
            // chevron.
            Text(
                text = question.title,
                modifier = Modifier.fillMaxWidth(0.75f),
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp
                ),
                color = MaterialTheme.colors.onSurface
            )
            // With a count of 3, the caption reads AnsweredBy, then " 3 ", then the collective
            // noun, so the spaces come from here.
            Text(
                text = sdkString(LocalSdkStrings, LocalizationKey.AnsweredBy) +
                    " ${question.responsesCount} " +
                    sdkString(LocalSdkStrings, LocalizationKey.CollectiveNounForAnsweredBy),
                modifier = Modifier.padding(top = 8.dp),
                style = CaptionTextStyle,
                color = TextSecondary
            )
        }
        // The weighted spacer takes the leftover width, so the icon stays at the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = IconTint
        )
    }
}
