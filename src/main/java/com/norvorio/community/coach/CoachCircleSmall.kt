/*
 * Draws a small coach card: a round avatar with a coloured ring, the member's name, and a pill
 * showing the member's reel count. The whole column is one click target that passes the member's
 * id to the optional callback. Screen readers hear a single description built from the name, the
 * count and a localized videos label. ViewedReelsPill is 80dp wide, the same as the avatar, so the
 * two line up.
 */
package com.norvorio.community.coach

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkColors
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.lorsaVik
import com.norvorio.community.theme.sdkString
import design.DefaultRingColor
import design.PillBackgroundColor
import design.bodyTextStyle
import design.labelTextStyle
import app.theme2.Member
import text.scaledStyle as scaledTextStyle

@Composable
fun CoachCircleSmall(
    modifier: Modifier = Modifier,
    member: Member,
    onClick: ((Int) -> Unit)? = null
) {
    // Both labels come from the SDK string table, so the spoken text follows the active
    // localization rather than fixed English.
    val openCoachDetailsLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCoachDetails)
    val videosLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaVideos)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Reads as name, count, then label, for example "Ana, 12 videos" when reelsCount
                // is 12 and the label resolves to "videos".
                contentDescription = "${member.name}, ${member.reelsCount} $videosLabel"
                // This sets only the spoken name of the click action and gives no handler here.
                // The actual click is handled by clickable below.
                onClick(
                    label = openCoachDetailsLabel,
                    action = null
                )
            }
            .clickable {
                // When onClick is null the tap does nothing, because the safe call skips invoking
                // it.
                onClick?.invoke(member.id)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar is decorative (null contentDescription) because the column's description
        // already names the member.
        AsyncImage(
            model = member.avatarUrl,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .border(
                    width = 4.dp,
                    color = member.pillar?.let { LocalSdkColors.lorsaVik(it.labelBackgroundColor) } ?: DefaultRingColor,
                    shape = CircleShape
                ),
            contentScale = ContentScale.Crop,
        )

        // The weighted spacer takes any spare height in the column. That pushes the name and pill
        // to the bottom, so cards of different heights keep their pills aligned.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = member.name,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = scaledTextStyle(bodyTextStyle())
        )

        // This count is the same reelsCount that the accessibility description reads.
        ViewedReelsPill(count = member.reelsCount)
    }
}

@Composable
fun ViewedReelsPill(modifier: Modifier = Modifier, count: Int) {
    Row(
        modifier = modifier
            .width(80.dp)
            .background(
                color = PillBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = count.toString(),
            textAlign = TextAlign.Center,
            style = scaledTextStyle(labelTextStyle().copy(fontWeight = FontWeight.Bold))
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The icon has no description because the column's description already announces the
        // count.
        Icon(
            painter = painterResource(R.drawable.reel_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
