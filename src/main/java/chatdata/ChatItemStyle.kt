/*
 * Turns a chat message and its neighbours' authors into a bubble model of side, tail corner,
 * colours, gaps and share button, and picks the status line shown under a bubble.
 */
package chatdata

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.conversations.ChatItemModel
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import bubble.CornerTail
import app.chat.conversations.MediaItemData
import app.chat.conversations.TypedText
import app.chat.conversations.bubbleShape
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.conversations.DownloadState
import com.quanebex.userapp.shared.conversations.MessageDirection
import com.quanebex.userapp.shared.conversations.SendStatus
import app.theme3.ColorPalette
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The first bubble of an author's run (the item after it in [previousAuthors] is someone else) gets
 * the tail and the wider gap; own messages sit at the end, the coach's at the start. Media are wide,
 * with a share button once a file is downloaded.
 */
@Composable
internal fun chatItemStyle(
    item: ChatMessage<ChatPayload>,
    author: String?,
    mediaData: MediaItemData?,
    previousAuthors: Array<String?>,
    nextAuthors: Array<String?>,
): ChatItemModel {
    val outgoing = item.direction == MessageDirection.Outgoing
    // Only the nearest neighbour counts. An empty array gives null, so a non-null author starts a
    // run, while a null author with no neighbour does not. Example: previousAuthors ["coach"] with
    // author "me" gives true.
    val firstOfRun = previousAuthors.firstOrNull() != author
    // The same test runs toward the next message; only the last bubble of a run gets the small
    // bottom gap.
    val lastOfRun = nextAuthors.firstOrNull() != author
    // Later bubbles of a run are rounded on every corner; the first gets a sharp top corner on its
    // own side.
    val tail = when {
        !firstOfRun -> CornerTail.CornerTail
        outgoing -> CornerTail.SharpTopEnd
        else -> CornerTail.SharpTopStart
    }
    // One alignment serves both the bubble and its content.
    val alignment = if (outgoing) Alignment.TopEnd else Alignment.TopStart
    // Outgoing bubbles leave 48 dp free at the start and incoming ones at the end; the share
    // button needs a PDF whose download has completed, and missing media data gives false.
    return ChatItemModel(
        layout = if (mediaData != null) ChatItemModel.Layout.Wide else ChatItemModel.Layout.Default,
        bubbleAlignment = alignment,
        horizontalAlignment = alignment,
        shape = bubbleShape(tail),
        color = Color((if (outgoing) ColorPalette.paletteColor06 else ColorPalette.paletteColor22).toULong()),
        border = null,
        textColor = if (outgoing) Color.White else Color.Black,
        secondaryTextColor = if (outgoing) Color.White else Color(0xFF1565C0),
        startPadding = if (outgoing) 48.dp else 0.dp,
        endPadding = if (outgoing) 0.dp else 48.dp,
        topPadding = if (firstOfRun) currentAppDimens().spacing.medium else 2.dp,
        bottomPadding = if (lastOfRun) currentAppDimens().spacing.small else 0.dp,
        iconResId = null,
        showShareButton = mediaData?.mediaType is TypedText.Pdf && mediaData.mediaDownloadState == DownloadState.Completed,
    )
}

/** A failed message tells how to resend or remove it; any other shows its time. */
@Composable
internal fun messageStatusText(item: ChatMessage<ChatPayload>, time: String): String =
    if (item.sendStatus == SendStatus.Error) stringResource(R.string.coach_chat_message_resend_remove) else time
