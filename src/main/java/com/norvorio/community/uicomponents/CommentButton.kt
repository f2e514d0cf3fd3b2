/*
 * Shows a comment count as a bubble icon plus number, arranged in a row or a column and optionally
 * clickable. CommentButton replaces all child semantics with one spoken description from
 * commentCountDescription. When onClick is set, the same handler is reached both by the clickable
 * modifier and by a labelled accessibility action. CommentCount emits its icon and text without a
 * container of its own, so the caller's layout arranges them.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import style.CommunityColors
import style.CommunityTypography
import text.scaledStyle

@Composable
fun CommentCount(
    color: Color = CommunityColors.content,
    count: Int = 0,
) {
    // The icon carries no description of its own, because the spoken text comes from the count.
    Icon(
        painter = painterResource(R.drawable.ic_bubble_left),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .padding(2.dp),
        tint = color,
    )
    Text(
        text = count.toString(),
        color = color,
        style = scaledStyle(CommunityTypography.counter(), 0f),
    )
}

@Composable
fun CommentButton(
    modifier: Modifier = Modifier,
    vertical: Boolean = false,
    color: Color = CommunityColors.content,
    count: Int = 0,
    /**
     * When non-null, the button becomes clickable and exposes a labelled
     * click action to accessibility services.
     */
    onClick: (() -> Unit)? = null,
) {
    // Both strings are resolved here, during composition, because the semantics block below is not
    // a composable scope and cannot call these functions.
    val adaCommentCountDescription = commentCountDescription(count)
    val adaCommentLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaComment)
    val clickModifier = modifier.clearAndSetSemantics {
        contentDescription = adaCommentCountDescription
        // The labelled action invokes the click handler for accessibility services, since the
        // clickable modifier below has its semantics cleared.
        if (onClick != null) this.onClick(label = adaCommentLabel, action = { onClick(); true })
    }
    // The semantics modifier comes first, so the clickable's own semantics are cleared under this
    // node and the count description stays the single announcement.
    Box(
        modifier = clickModifier.then(
            if (onClick != null) Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                onClick = { onClick() },
            ) else Modifier
        )
    ) {
        // CommentCount emits two sibling children, so this container alone decides whether the
        // icon sits beside the number or above it.
        if (vertical) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CommentCount(color, count)
            }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CommentCount(color, count)
            }
        }
    }
}

/**
 * Zero and negative counts share one phrase, and other counts are prefixed with the number. For
 * example, 0 or -2 gives the zero phrase alone, 1 gives "1 " plus the singular phrase, and 5 gives
 * "5 " plus the plural phrase.
 */
@Composable
fun commentCountDescription(count: Int): String =
    if (count <= 0) sdkString(LocalSdkStrings, LocalizationKey.AdaCommentZeroTalkback)
    else "$count ${sdkString(LocalSdkStrings,
        if (count == 1) LocalizationKey.AdaCommentCountTalkback
        else LocalizationKey.AdaCommentCountTalkbackPlural)}"
