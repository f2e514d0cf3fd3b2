/*
 * Lays out a reel overlay as a column holding an optional pill, then a row with a text column and
 * a like button. The showPill flag gates both the pill and the parent title, and switches the
 * member name between the shared overlay style and a fixed white style. The like state and count
 * come from the caller, and taps go back through the callbacks.
 */
package com.norvorio.community.reel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.community.uicomponents.LikeButton
import com.norvorio.community.uicomponents.Pill
import app.theme2.Reel
import fonts.AppFonts.fontFamily as AppFontFamily
import theme.overlayTextStyle
import text.scaledStyle as scaledTextStyle

/**
 * Overlay text for a reel card: optional pillar pill, member name, parent title and a like button
 * with the like count.
 */
@Composable
fun ReelCardInfo(
    modifier: Modifier = Modifier,
    width: Int? = null,
    reel: Reel,
    showPill: Boolean,
    onPillClick: ((String) -> Unit)? = null,
    onLikeChange: (Boolean) -> Unit = {},
    isLiked: Boolean,
    likesCount: Int
) {
    val parent = reel.parent
    // Null whenever the reel has no parent, which also hides the pill.
    val pillar = parent?.pillar

    Column(
        modifier = modifier
            .then(
                if (width != null) {
                    // The width argument is read as dp; when it is null, the column fills the
                    // available width instead.
                    Modifier.width(width.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
            )
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A pillar alone is not enough; the caller must also ask for the pill.
        if(pillar != null && showPill) {
            // Missing colour keys or name are passed as empty strings rather than skipping the
            // pill.
            Pill(
                textColorKey = pillar.labelTextColor ?: "",
                backgroundColorKey = pillar.labelBackgroundColor ?: "",
                value = pillar.name ?: "",
                onClick = onPillClick
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Weight 1f gives the text whatever width the spacer and like button leave, so long
            // names ellipsize instead of pushing the button out.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Without a member or member name, no text or placeholder is drawn.
                reel.member?.name?.let { memberName ->
                    Text(
                        text = memberName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = scaledTextStyle(
                            if (showPill) {
                                overlayTextStyle()
                            } else {
                                // Used only when the pill is hidden; otherwise the name uses the
                                // shared overlay style.
                                TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.5.sp,
                                    lineHeight = 16.sp
                                )
                            },
                            1.25f
                        )
                    )
                }
                // Even when a title exists, it and its 2dp gap are shown only with showPill.
                parent?.title?.let { paraTitle ->
                    if (showPill) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = paraTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = scaledTextStyle(
                                overlayTextStyle().copy(fontWeight = FontWeight.Bold),
                                1.25f
                            )
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Liked and unliked colours are both white, and onLikeChange receives the Boolean from
            // onLike.
            LikeButton(
                vertical = true,
                initiallyLiked = isLiked,
                unlikedColor = Color.White,
                likedColor = Color.White,
                likeCount = likesCount,
                onLike = onLikeChange
            )
        }
    }
}
