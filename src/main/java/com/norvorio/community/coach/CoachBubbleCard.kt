/*
 * Renders a tappable card for one member: a circular avatar beside the member's name, with the
 * reel count and a reel icon below the name, all inside a row with a circle-shaped border.
 * Localized strings supply the spoken description and the click-action label. A tap passes the
 * member's id to the optional callback.
 */
package com.norvorio.community.coach

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import design.BubbleBorderColor
import design.cardTitleTextStyle
import app.theme2.Member
import text.scaledStyle as scaledTextStyle

/**
 * When onClick is null the row is still clickable, but a tap does nothing.
 */
@Composable
fun CoachBubbleCard(
    modifier: Modifier = Modifier,
    member: Member,
    onClick: ((id: Int) -> Unit)? = null,
) {
    // These strings are looked up on each composition; openDetails labels the click action for
    // accessibility services, and videos is the word spoken after the reel count.
    val openDetails = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCoachDetails)
    val videos = sdkString(LocalSdkStrings, LocalizationKey.AdaVideos)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 140.dp)
            .border(
                width = 2.dp,
                color = BubbleBorderColor,
                shape = CircleShape
            )
            .padding(horizontal = 8.dp)
            // Announces the name and reel count, and labels the click action
            .semantics {
                // For example, a member named Ana with 12 reels is read as "Ana, 12 " followed by
                // the localized videos word.
                contentDescription = "${member.name}, ${member.reelsCount} $videos"
                // This passes no action of its own, so the tap is still handled by the clickable
                // modifier that follows.
                onClick(label = openDetails, action = null)
            }
            .clickable { onClick?.invoke(member.id) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the row's semantics already announce the name; Crop
        // fills the 36dp circle without leaving empty bands.
        AsyncImage(
            model = member.avatarUrl,
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier.padding(end = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A single line keeps long names from pushing the reel count further down the card.
            Text(
                text = member.name,
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = scaledTextStyle(cardTitleTextStyle())
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count is shown as bare digits here; the spoken form with the unit word comes
                // from the row's semantics.
                Text(
                    text = "${member.reelsCount}",
                    textAlign = TextAlign.Center,
                    style = scaledTextStyle(
                        TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = (-0.031).sp,
                            lineHeight = 21.sp
                        )
                    )
                )

                Spacer(modifier = Modifier.width(4.dp))

                // The icon has no description because the count is already announced by the row.
                Icon(
                    painter = painterResource(id = R.drawable.reel_bubble),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}
