/*
 * Renders one reel as a rounded, elevated card: a video player, a vertical gradient scrim over it,
 * an info overlay aligned to the end edge, and a dark layer for reels already viewed. The card
 * keeps its own like flag and count, seeded from the reel. Both the accessibility like action and
 * the overlay's like callback update that state before passing the new value to onLikeChange.
 * Semantics merge the card into one node with a composed description, an open label and custom
 * actions. Tapping the player passes the reel id as a string to onOpenReel.
 */
package com.norvorio.community.reel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.entrypoint.areAnimationsEnabled
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.ReelPlayer
import com.norvorio.community.uicomponents.ReelPlayerBitrate
import com.norvorio.community.uicomponents.likeCountDescription
import dagger.hilt.android.EntryPointAccessors
import di.PlayerCacheEntryPoint
import app.theme2.Reel
import palette.ReelColors
import design.COLOR_GRADIENT_BOTTOM
import design.COLOR_GRADIENT_TOP

@Composable
internal fun ReelCard(
    modifier: Modifier = Modifier,
    reel: Reel,
    showPillar: Boolean = false,
    width: Int? = null,
    onPillarClick: ((String) -> Unit)? = null,
    onLikeChange: (Boolean) -> Unit = {},
    onOpenReel: (reelId: String) -> Unit = {},
) {
    val context = LocalContext.current
    // Fetched once through the Hilt application entry point; remember keeps the same cache across
    // recompositions instead of looking it up on every pass.
    val cache = remember {
        EntryPointAccessors.fromApplication(context, PlayerCacheEntryPoint::class.java).simpleCache()
    }
    // remember has no key, so these keep the values from the first composition and afterwards
    // change only through the two like paths below.
    var isLiked by remember { mutableStateOf(reel.isLiked) }
    var likesCount by remember { mutableIntStateOf(reel.likedCount) }

    val likeLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaLike)
    val unlikeLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaUnlike)
    // Flips the flag and moves the count by one; for example, unliked with 10 likes becomes liked
    // with 11. Returning true reports the action as handled.
    val onLikeAction: () -> Boolean = {
        isLiked = !isLiked
        if (isLiked) likesCount += 1 else likesCount -= 1
        onLikeChange(isLiked)
        true
    }

    // The label follows the current state, offering the unlike label while the reel is liked.
    val likeAction: CustomAccessibilityAction = CustomAccessibilityAction(
        label = if (isLiked) unlikeLabel else likeLabel,
        action = onLikeAction,
    )

    // Added only when a pillar callback exists. If the reel has no parent, pillar or pillar name,
    // nothing is called, but the action still returns true.
    val askQuestionAction = if (onPillarClick != null) {
        CustomAccessibilityAction(
            label = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCategoryQuestions),
            action = {
                reel.parent?.pillar?.name?.let { onPillarClick(it) }
                true
            },
        )
    } else {
        null
    }
    // Holds the like action, plus the question action when there is one.
    val customActions = listOfNotNull(likeAction, askQuestionAction)

    // Empty when the pillar is hidden or any link in the chain is null.
    val pillarName = if (showPillar) (reel.parent?.pillar?.name ?: "") else ""
    val likeDescription = likeCountDescription(
        count = reel.likedCount,
        liked = reel.isLiked,
    )
    val reelOpenLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenReel)

    // Missing parts become empty strings, so with the pillar hidden the text starts with ", " and
    // keeps every separator.
    val reelDescription = "$pillarName, ${reel.member?.name ?: ""}, ${reel.parent?.title ?: ""}, $likeDescription"

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        border = if (!reel.isViewed) {
            // Only unviewed reels get the 2 dp border.
            BorderStroke(
                width = 2.dp,
                color = ReelColors.Border,
            )
        } else {
            null
        },
        elevation = 4.dp,
    ) {
        Box(
            modifier = Modifier.fillMaxSize().semantics(mergeDescendants = true) {
                contentDescription = reelDescription
                // Sets only the spoken label for clicking; the tap itself is handled by the
                // player's clickable.
                onClick(label = reelOpenLabel, action = null)
                this.customActions = customActions
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // With the pillar shown the player is 320 dp wide, otherwise it fills the width. The
            // width argument sets the height, so width = 200 gives a height of 200 dp, and null
            // fills the height.
            ReelPlayer(
                modifier = Modifier
                    .clickable(onClick = { onOpenReel(reel.id.toString()) })
                    .then(if (showPillar) Modifier.width(320.dp) else Modifier.fillMaxWidth())
                    .then(if (width != null) Modifier.height(width.dp) else Modifier.fillMaxHeight()),
                item = reel,
                isAnimationEnabled = areAnimationsEnabled(),
                shouldPlay = true,
                false,
                {},
                {},
                false,
                false,
                cache = cache,
                preferredBitrate = ReelPlayerBitrate.LOW,
                false,
            )

            // Matches the parent size, so the gradient covers the whole card above the player.
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                COLOR_GRADIENT_TOP,
                                COLOR_GRADIENT_BOTTOM,
                            ),
                        ),
                    ),
            )

            // The overlay shows the local like state, not the reel's original values.
            ReelCardInfo(
                modifier = Modifier.align(Alignment.CenterEnd),
                width = width,
                reel = reel,
                showPill = showPillar,
                onPillClick = onPillarClick,
                onLikeChange = { liked ->
                    if (liked != isLiked) {
                        // State changes only when the value differs, so a repeated value cannot
                        // count a like twice. onLikeChange is still called every time.
                        isLiked = liked
                        if (liked) likesCount += 1 else likesCount -= 1
                    }
                    onLikeChange(liked)
                },
                isLiked = isLiked,
                likesCount = likesCount,
            )

            // Dims reels that were already viewed.
            if (reel.isViewed) {
                // Placed last in the Box, so it draws over the player, the scrim and the info
                // overlay.
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.4f)),
                )
            }
        }
    }
}
