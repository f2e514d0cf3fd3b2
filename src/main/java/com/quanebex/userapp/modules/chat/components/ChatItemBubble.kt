/*
 * Renders one chat entry as a bubble with its content, an optional icon, reaction badges and a
 * reaction-picker popup, plus a share button for wide entries. ChatItemBubble picks the default or
 * wide layout from the item's layout. Both layouts place badges around the shared
 * ChatItemBubbleSurface, which draws the shape, color, border and padding that ChatItemModel
 * supplies. ChatItemBubbleContent builds what goes inside a bubble from the payload's runtime type
 * and forwards clicks with the payload attached. Reaction keys are hex code points, turned into
 * text by emoji before display.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.chat.ReactionModel
import app.chat.conversations.ChatItemModel
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.InjectionItemData
import app.chat.conversations.MediaItemData
import app.chat.conversations.MessageItemData
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.Reactions
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Default layout: a column aligned to the item's side, holding the badges and the bubble. Badges
 * appear only when showReactions is true, and the popup opens only when showReactions and
 * isSelected are both true.
 */
@Composable
private fun ChatItem(
    modifier: Modifier = Modifier,
    chatItem: ChatItemModel,
    showReactions: Boolean,
    isSelected: Boolean,
    reactions: List<ReactionModel>,
    reaction: ReactionModel?,
    onReactionSelected: (Reactions) -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        // The negative spacing makes each badge overlap its neighbour or the bubble by 5 dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(-5.dp),
            modifier = Modifier
                .align(chatItem.horizontalAlignment)
        ) {
            // For top-start bubbles the badges go above the bubble in reversed order, so the first
            // reaction still sits next to it: with reactions [A, B, C] the column reads C, B, A,
            // bubble.
            if (showReactions && chatItem.bubbleAlignment == Alignment.TopStart) reactions.asReversed().forEach { ReactionBadge(emoji = emoji(it.key)) }
                ChatItemBubbleSurface(
                    chatItem = chatItem,
                    reaction = reaction,
                    expanded = showReactions && isSelected,
                    onReactionSelected = onReactionSelected,
                    onDismiss = onDismiss,
                    content = content
                )

            // Any other alignment puts the badges below the bubble in list order, so [A, B, C]
            // reads bubble, A, B, C.
            if (showReactions && chatItem.bubbleAlignment != Alignment.TopStart) {
                repeat(reactions.size) {
                    // emoji parses the key as hex, so a key of "41" becomes code point 65, which
                    // is "A". A key that is not valid hex makes Integer.decode throw
                    // NumberFormatException.
                    ReactionBadge(emoji = emoji(reactions[it].key))
                }
            }
        }
    }
}

/**
 * Routes by chatItem.layout. onShareClick reaches only the wide layout, because the default layout
 * has no share button.
 */
@Composable
internal fun ChatItemBubble(
    modifier: Modifier = Modifier,
    chatItem: ChatItemModel,
    showReactions: Boolean,
    isSelected: Boolean,
    reactions: List<ReactionModel>,
    reaction: ReactionModel?,
    onShareClick: () -> Unit,
    onReactionSelected: (Reactions) -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    when (chatItem.layout) {
        ChatItemModel.Layout.Default -> {
            ChatItem(
                modifier = modifier,
                chatItem = chatItem,
                showReactions = showReactions,
                isSelected = isSelected,
                reactions = reactions,
                reaction = reaction,
                onReactionSelected = onReactionSelected,
                onDismiss = onDismiss,
                content = content
            )
        }
        ChatItemModel.Layout.Wide -> {
            ChatWideItem(
                modifier = modifier,
                chatItem = chatItem,
                showReactions = showReactions,
                isSelected = isSelected,
                reactions = reactions,
                reaction = reaction,
                onShareClick = onShareClick,
                onReactionSelected = onReactionSelected,
                onDismiss = onDismiss,
                content = content
            )
        }
    }

}


/**
 * Picks the bubble body from the payload's runtime type. Because the when is a statement, a
 * payload type not matched below renders nothing.
 */
@Composable
internal fun ChatItemBubbleContent(
    message: ChatMessage<ChatPayload>,
    senderName: String,
    textColor: Color,
    linkColor: Color,
    onLinkClick: (String) -> Unit,
    onLongClick: () -> Unit,
    onImageClick: (MediaItemData) -> Unit,
    onFileClick: (MediaItemData) -> Unit,
    onDownloadClick: () -> Unit,
    onVideoClick: (MediaItemData) -> Unit
) {
    when (val payload = message.payload) {

        is MessageItemData -> {
            // The text is laid out at a fixed 280 dp width, with padding from the app dimens,
            // whatever its length.
            ChatItemText(
                modifier = Modifier
                    .width(280.dp)
                    .padding(
                        horizontal = currentAppDimens().spacing.medium,
                        vertical = currentAppDimens().spacing.small
                    ),
                text = payload.body,
                color = textColor,
                links = payload.linksList,
                linkColor = linkColor,
                onLongClick = onLongClick,
                onLinkClick = onLinkClick
            )
        }
        is MediaItemData -> {
            // A media payload with no type returns early and draws nothing, which leaves the
            // bubble empty.
            val type = payload.mediaType ?: return
            // The click lambdas wrap the payload, so callers receive the media item. A missing
            // file name becomes an empty string, and senderName serves as the description.
            ChatItemMedia(
                text = payload.mediaUrl,
                uri = payload.mediaUri,
                description = senderName,
                type = type,
                fileSize = payload.mediaSize,
                downloadState = payload.mediaDownloadState,
                fileName = payload.mediaFileName ?: "",
                imageSize = payload.orientation,
                onLongClick = onLongClick,
                onImageClick = { onImageClick(payload) },
                onFileClick = { onFileClick(payload) },
                onDownloadClick = onDownloadClick,
                onVideoClick = { onVideoClick(payload) }
            )
        }
        is InjectionItemData -> Injection(item = payload, onLongPress = onLongClick)
    }
}

/**
 * Shared bubble body used by both layouts. The defaults give a closed popup and no-op callbacks.
 */
@Composable
private fun ChatItemBubbleSurface(
    modifier: Modifier = Modifier,
    chatItem: ChatItemModel,
    reaction: ReactionModel? = null,
    expanded: Boolean = false,
    onReactionSelected: (Reactions) -> Unit = {},
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        // The icon is drawn only when the item has a resource id, and it aligns to the same side
        // as the bubble.
        chatItem.iconResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.align(
                    chatItem.horizontalAlignment
                )
            )
        }
        // The padding comes after widthIn in the modifier, so the 64 dp minimum covers the width
        // including that padding. Surface applies this modifier before its shape and color, so the
        // start and end padding act as margins outside the colored shape.
        Surface(
            modifier = Modifier
                .widthIn(min = 64.dp)
                .padding(start = chatItem.startPadding, end = chatItem.endPadding),
            shape = chatItem.shape,
            color = chatItem.color,
            border = chatItem.border,
            content = content
        )
        // Choosing a reaction closes the popup through onDismiss before reporting the choice, so
        // callers need not dismiss it themselves.
        ReactionsPopup(
            expanded = expanded,
            alignment = chatItem.horizontalAlignment,
            reaction = reaction,
            onDismiss = onDismiss,
            onReactionSelected = {
                onDismiss()
                onReactionSelected(it)
            }
        )
    }
}


/**
 * Wide layout: the bubble fills the row width left beside an optional share button. Unlike the
 * default layout, it shows badges in list order wherever the bubble is aligned.
 */
@Composable
internal fun ChatWideItem(
    modifier: Modifier = Modifier,
    chatItem: ChatItemModel,
    showReactions: Boolean,
    isSelected: Boolean,
    reactions: List<ReactionModel>,
    reaction: ReactionModel?,
    onShareClick: () -> Unit,
    onReactionSelected: (Reactions) -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Merged semantics make accessibility services treat the bubble, badges and share button as
    // one node.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier.semantics(mergeDescendants = true) {}
    ) {
        // weight(1f) gives this box all the width the share button does not take.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // The top padding leaves a small gap above the bubble.
            ChatItemBubbleSurface(
                chatItem = chatItem,
                reaction = reaction,
                expanded = showReactions && isSelected,
                onReactionSelected = onReactionSelected,
                onDismiss = onDismiss,
                content = content,
                modifier = Modifier.padding(top = currentAppDimens().spacing.small)
            )
            // Badges sit in a column centered on the start edge and overlap the bubble instead of
            // stacking above or below it. The column's end padding matches the bubble's.
            if (showReactions) {
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(end = chatItem.endPadding),
                    verticalArrangement = Arrangement.spacedBy(-5.dp),
                ) {
                    repeat(reactions.size) {
                        ReactionBadge(emoji = emoji(reactions[it].key))
                    }
                }
            }
        }
        // The share button animates in and out as showShareButton changes, and is centered
        // vertically against the bubble.
        AnimatedVisibility(
            visible = chatItem.showShareButton,
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            // Color.Unspecified draws the icon in the drawable's own colors instead of tinting it.
            IconButton(
                onClick = onShareClick,
                content = { Icon(painterResource(R.drawable.ic_share_file), stringResource(R.string.coach_chat_share_file_content_description), tint = Color.Unspecified) },
            )
        }
    }
}

/** The emoji a reaction's hex code point stands for. */
private fun emoji(key: String): String = StringBuilder().appendCodePoint(Integer.decode("0x$key")).toString()
