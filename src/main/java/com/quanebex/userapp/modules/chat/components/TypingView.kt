/*
 * Shows that the coach is typing by reusing the ordinary chat bubble with a fixed incoming look
 * and three dots as its content. Because the bubble is the same ChatItemBubble used for messages,
 * it lines up with real incoming messages, while its reactions, share and dismiss features are
 * switched off.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.conversations.ChatItemModel
import app.chat.conversations.bubbleShape
import app.theme3.ColorPalette
import bubble.CornerTail
import com.quanebex.userapp.shared.theme.currentAppDimens

/** The coach's typing indicator: an incoming bubble holding three dots. */
@Composable
internal fun TypingBubble(modifier: Modifier = Modifier) {
    val spacing = currentAppDimens().spacing
    // A fresh incoming-style model: it is aligned to the top start with a sharp top-start corner,
    // and its 48dp end padding keeps it clear of the opposite edge like a received message.
    val incoming = ChatItemModel(
        layout = ChatItemModel.Layout.Default,
        bubbleAlignment = Alignment.TopStart,
        horizontalAlignment = Alignment.TopStart,
        shape = bubbleShape(CornerTail.SharpTopStart),
        color = Color(ColorPalette.paletteColor22.toULong()),
        border = null,
        textColor = Color.Black,
        secondaryTextColor = Color.Black,
        startPadding = 0.dp,
        endPadding = 48.dp,
        topPadding = spacing.medium,
        bottomPadding = spacing.medium,
        iconResId = null,
        showShareButton = false,
    )
    // Reactions are hidden and empty and every callback does nothing, so the bubble cannot be
    // selected, shared or reacted to.
    ChatItemBubble(
        modifier = modifier,
        chatItem = incoming,
        showReactions = false,
        isSelected = false,
        reactions = emptyList(),
        reaction = null,
        onShareClick = {},
        onReactionSelected = {},
        onDismiss = {},
    ) {
        // Plain spaced dots in body2, padded by the app's medium and small spacing; they do not
        // animate.
        Text(
            text = ". . .",
            modifier = Modifier.padding(horizontal = spacing.medium, vertical = spacing.small),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
