/*
 * Builds the Compose action icons shown with an item: comment, like, share and a "more options"
 * menu, arranged in rows by three layout functions. ActionIconsRow, LikeAndComment and
 * ShareAndContextual only arrange these pieces and pass the caller's counts, liked flag and
 * callbacks straight through, keeping no state of their own. ContextualMenuButton and ShareButton
 * draw 24dp icons whose accessibility label and Button role come from localized strings read
 * through sdkString. ShareButton does more than call back: after the caller's callback it opens
 * the system share chooser with the given text.
 */
package com.norvorio.community.uicomponents

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

/**
 * Full-width row of every action; onComment may be null and is handed to CommentButton as is, and
 * isLiked only seeds LikeButton's initiallyLiked.
 */
@Composable
fun ActionIconsRow(
    onComment: (() -> Unit)? = null,
    onLike: (Boolean) -> Unit = {},
    shareUrl: String,
    onMoreOptions: () -> Unit = {},
    likeCount: Int = 0,
    commentCount: Int = 0,
    isLiked: Boolean = false,
    showMoreOptions: Boolean = true,
    onShare: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Passed vertical = false, so this row's comment and like buttons get the hidden
        // treatment; only ShareButton and the optional menu are meant to be seen here.
        CommentButton(
            vertical = false,
            count = commentCount,
            onClick = onComment
        )
        LikeButton(
            vertical = false,
            initiallyLiked = isLiked,
            likeCount = likeCount,
            onLike = onLike
        )
        ShareButton(
            onClick = onShare,
            shareText = shareUrl
        )
        // With showMoreOptions false the row has three children instead of four, and SpaceBetween
        // spreads those three across the width.
        if (showMoreOptions) {
            ContextualMenuButton(onClick = onMoreOptions)
        }


    }
}

/**
 * The semantics block gives screen readers a label, the Button role and a label for the click
 * action, while the tap itself is handled by the later clickable, which calls onClick.
 */
@Composable
fun ContextualMenuButton(
    modifier: Modifier = Modifier,
    tint: Color = AppColors.iconTint,
    onClick: () -> Unit = {}
    ) {

    val moreOptions = sdkString(LocalSdkStrings, LocalizationKey.AdaMoreOptions)
    val moreOptionsAction = sdkString(LocalSdkStrings, LocalizationKey.AdaActionMoreOptions)

    // size(24.dp) then padding(2.dp) leaves a 20dp area (24 - 2 - 2) for the glyph and, since
    // clickable comes after the padding, for the touch area as well.
    Icon(
        imageVector = Icons.Filled.MoreHoriz,
        contentDescription = null,
        modifier = modifier
            .semantics {
                contentDescription = moreOptions
                role = Role.Button
                onClick(label = moreOptionsAction, action = null)
            }
            .size(24.dp)
            .padding(2.dp)
            .clickable { onClick() },
        tint = tint
    )
}

/**
 * Shows comment and like counts side by side; showComment switches both buttons to vertical = true
 * and adds 8dp end padding to the comment button. Neither branch passes onClick to CommentButton.
 */
@Composable
fun LikeAndComment(
    modifier: Modifier = Modifier,
    likeCount: Int = 0,
    commentCount: Int = 0,
    onLike: (Boolean) -> Unit = {},
    isLiked: Boolean = false,
    showComment: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Either branch composes both buttons; only the vertical layout differs.
        if (showComment) {
            CommentButton(
                modifier = Modifier.padding(end = 8.dp),
                vertical = true,
                count = commentCount
            )
            LikeButton(
                vertical = true,
                initiallyLiked = isLiked,
                likeCount = likeCount,
                onLike = onLike
            )
        }else{
            CommentButton(
                vertical = false,
                count = commentCount
            )
            LikeButton(
                vertical = false,
                initiallyLiked = isLiked,
                likeCount = likeCount,
                onLike = onLike
            )
        }

    }
}

/**
 * Share and menu are packed at the start with a fixed 12dp gap; unlike ActionIconsRow the menu is
 * always shown, so onMoreOptions has no default.
 */
@Composable
fun ShareAndContextual(
    modifier: Modifier = Modifier,
    shareUrl: String,
    onMoreOptions: () -> Unit,
    onShare: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ) {
        ShareButton(onClick = onShare, shareText = shareUrl)
        Spacer(modifier = Modifier.width(12.dp))
        ContextualMenuButton(onClick = onMoreOptions)
    }
}

@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    tint: Color = AppColors.iconTint,
    onClick: () -> Unit = {},
    shareText: String
) {
    val context = LocalContext.current

    val shareLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaShare)

    // Same 24dp size with 2dp inset as the menu icon, so the two line up when placed next to each
    // other.
    Icon(
        painter = painterResource(R.drawable.ic_square_and_arrow_up),
        contentDescription = null,
        modifier = modifier
            .semantics {
                contentDescription = shareLabel
                role = Role.Button
                onClick(label = shareLabel, action = null)
            }
            .size(24.dp)
            .padding(2.dp)
            .clickable {
                // The caller's callback runs first, so its effects happen before the share chooser
                // starts.
                onClick()
                // Hand the text to the system share sheet
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // Tagging the text as text/plain lets any app that accepts plain text appear
                    // in the chooser; an empty shareText is still sent.
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }

                // createChooser with a null title uses the system default title and shows the
                // picker each time rather than a remembered default app.
                context.startActivity(Intent.createChooser(sendIntent, null))
            },
        tint = tint
    )
}
