/*
 * Renders a single answer as a vertical stack: a header row, an optional pending label, the
 * markdown body, an optional image and an optional link. It keeps no state of its own and reports
 * every action upward through the callbacks.
 */
package com.norvorio.community.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme2.Question
import app.theme2.Visibility
import coil.compose.AsyncImage
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.author.formatTimeAgo
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.MarkdownText

// One response of a thread: author, text, attached image, link, and the report menu.
@Composable
fun AnswerInline(
    answer: Question,
    isNested: Boolean = false,
    onReportAction: () -> Unit = {},
    visibility: Visibility? = answer.visibility,
    showProfileAction: Boolean = false,
    onPageSelected: (Int) -> Unit = {},
    onTagText: (String) -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    onFlag: () -> Unit = {},
) {
    // Nested answers get a 24dp start inset instead of 12dp, which is the only visual difference
    // isNested makes.
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = if (isNested) 24.dp else 12.dp, end = 12.dp, top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When showProfileAction is false, null is passed instead of onPageSelected.
            AuthorRow(
                modifier = Modifier.weight(1f),
                author = answer.member,
                onClick = if (showProfileAction) onPageSelected else null,
            )
            Text(formatTimeAgo(answer.postedDate), style = MaterialTheme.typography.caption)
            // One tap on the overflow icon fires both callbacks, onReportAction first and then
            // onFlag.
            IconButton(onClick = { onReportAction(); onFlag() }) {
                Icon(Icons.Filled.MoreVert, contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaMoreOptions))
            }
        }
        // The visibility parameter defaults to the answer's own but can be overridden; only the
        // Pending case adds the label.
        if (visibility is Visibility.Pending) {
            Text(sdkString(LocalSdkStrings, LocalizationKey.PendingApprovalLabel), style = MaterialTheme.typography.caption)
        }
        MarkdownText(answer.body, MaterialTheme.typography.body1, MaterialTheme.colors.onSurface)
        // An empty posterUrl skips the image entirely.
        if (answer.posterUrl.isNotEmpty()) {
            AsyncImage(
                model = answer.posterUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
                onError = { state -> onError?.invoke(state.result.throwable) },
            )
        }
        // A null linkUrl hides the link; a missing linkText shows the raw URL, and a click always
        // passes the URL, not the text, to onTagText.
        answer.linkUrl?.let { url ->
            Text(answer.linkText ?: url, color = MaterialTheme.colors.primary, modifier = Modifier.clickable { onTagText(url) })
        }
    }
}
