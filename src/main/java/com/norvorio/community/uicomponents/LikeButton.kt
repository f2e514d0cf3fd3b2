/*
 * Draws a thumbs-up toggle with a like count, laid out as a row or a column, that flips its own
 * liked state and count on each click and reports the new state to the caller. LikeButton keeps
 * local liked and count state, seeded from its parameters and reset when they change. It animates
 * the tint between two colors and hands the state to LikeIconAndCount for drawing.
 * likeCountDescription builds the spoken text from the same count and flag, so accessibility
 * follows every local toggle.
 */
package com.norvorio.community.uicomponents

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import design.DefaultContentColor
import design.labelTextStyle
import typography.adjustedTextStyle

@Composable
fun LikeButton(
    modifier: Modifier = Modifier,
    vertical: Boolean = false,
    initiallyLiked: Boolean = false,
    unlikedColor: Color = DefaultContentColor,
    likedColor: Color = DefaultContentColor,
    likeCount: Int = 0,
    onLike: (Boolean) -> Unit = {},
) {
    // remember keeps these values across recompositions and ignores later parameter changes, so
    // new caller values only reach them through the LaunchedEffect below.
    var liked by remember { mutableStateOf(initiallyLiked) }
    val count = remember { mutableIntStateOf(likeCount) }

    val animatedColor by animateColorAsState(
        targetValue = if (liked) likedColor else unlikedColor,
        label = "",
    )

    val accessibilityDesc = likeCountDescription(count.intValue, liked)
    val likeState = if (liked) {
        sdkString(LocalSdkStrings, LocalizationKey.Unlike)
    } else {
        sdkString(LocalSdkStrings, LocalizationKey.Like)
    }

    // Resync the local state when the caller's values change.
    LaunchedEffect(initiallyLiked, likeCount) {
        liked = initiallyLiked
        count.intValue = likeCount
    }

    val clickable = modifier
        .clickable {
            liked = !liked
            // The count moves before onLike runs: 5 unliked becomes 6 liked, and a second click
            // returns it to 5. The local values stay until initiallyLiked or likeCount changes and
            // the effect resets them.
            count.intValue += if (liked) 1 else -1
            onLike(liked)
        }
        .semantics {
            contentDescription = accessibilityDesc
            // Labels the click action as Like or Unlike, following the current state.
            onClick(label = likeState, action = null)
        }

    Box(modifier = clickable) {
        // The same icon-and-count content is stacked when vertical and side by side otherwise.
        if (vertical) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LikeIconAndCount(liked, animatedColor, count.intValue)
            }
        } else {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LikeIconAndCount(liked, animatedColor, count.intValue)
            }
        }
    }
}

@Composable
private fun LikeIconAndCount(
    liked: Boolean = false,
    color: Color = DefaultContentColor,
    count: Int = 0,
) {
    // The filled icon shows when liked and the outline when not; the icon has no description of
    // its own because the surrounding Box's semantics carry it.
    Icon(
        painter = if (liked) {
            painterResource(id = R.drawable.ic_hand_thumbsup_fill)
        } else {
            painterResource(id = R.drawable.ic_hand_thumbsup)
        },
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .padding(2.dp),
        tint = color
    )
    Text(
        text = count.toString(),
        color = color,
        style = adjustedTextStyle(labelTextStyle())
    )
}

@Composable
internal fun likeCountDescription(count: Int, liked: Boolean): String {
    val likedPrefix = if (liked) {
        sdkString(LocalSdkStrings, LocalizationKey.AdaYouLikedThis) + "."
    } else {
        ""
    }
    // A count of zero or below uses the single zero string and drops the liked prefix.
    return if (count <= 0) {
        sdkString(LocalSdkStrings, LocalizationKey.AdaLikeZeroTalkback)
    } else {
        // For example, liked with count 1 gives the liked text, a period, " 1 " and the singular
        // string; unliked with 3 gives " 3 " and the plural string, leading space included.
        buildString {
            append(likedPrefix)
            append(" ")
            append(count).append(" ")
            if (count == 1) {
                append(sdkString(LocalSdkStrings, LocalizationKey.AdaLikeCountTalkback))
            } else {
                append(sdkString(LocalSdkStrings, LocalizationKey.AdaLikeCountTalkbackPlural))
            }
        }
    }
}
