/*
 * Renders a member's profile header: a cropped remote avatar under a vertical gradient, a close
 * icon in the top-end corner, and at the bottom the member's name with an optional badge above a
 * two-column strip showing the specialty pill and the answer count. The member's pillar drives the
 * specialty text, the badge and the pill, and each of those is empty or left out when the pillar
 * is null. For accessibility the whole header is one node whose description joins name, specialty
 * and answer count, and whose custom action runs the same onClick as the close icon.
 */
package com.norvorio.community.trainer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.Pill
import design.LabelStyle
import design.MutedText
import design.COLOR_GRADIENT_BOTTOM as OverlayEnd
import design.COLOR_GRADIENT_TOP as OverlayStart
import design.TitleStyle
import app.theme2.Member

@Composable
fun MemberProfileHeader(
    modifier: Modifier,
    member: Member,
    answersCount: Int = 0,
    onClick: () -> Unit,
    onPillClick: (pillId: String) -> Unit,
) {
    // Copied into a local val so the null check before the pill smart-casts it, and so the label,
    // badge and pill all read the same value.
    val pillar = member.pillar
    // With no pillar this is the empty string, so the description still has its middle line with
    // nothing in it; for example, a member named X with 3 answers reads "X \n  \n " followed by
    // the answers text, a space and 3.
    val specialtiesLabel =
        pillar?.let { sdkString(LocalSdkStrings, LocalizationKey.Specialty) + " " + it.name } ?: ""
    // answersCount defaults to 0, so a caller that omits it shows and announces 0 answers.
    val answersLabel = sdkString(LocalSdkStrings, LocalizationKey.Answers) + " " + answersCount

    // The parts are joined with line breaks into the single description that replaces all text of
    // the children.
    val cdMemberStatus =
        member.name + " \n " + specialtiesLabel + " \n " + answersLabel
    val closeLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaClose)

    // clearAndSetSemantics drops the semantics of every child, including the close icon's
    // description and click action, so the close action is offered on this node as a custom action.
    Column(
        modifier = modifier
            .clearAndSetSemantics {
                contentDescription = cdMemberStatus
                // Returning true reports the action as handled; it invokes onClick exactly as
                // tapping the close icon does.
                customActions = listOf(CustomAccessibilityAction(closeLabel) { onClick(); true })
            },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Children are stacked in order: image, gradient overlay, close icon, then the bottom text
        // block, so each later child draws over the earlier ones.
        Box {
            val painter = painterResource(R.drawable.coach_training)
            // The bundled drawable only provides the aspect ratio for the remote image.
            AsyncImage(
                model = member.avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // matchParentSize takes the size of the Box after the image has been measured, so the
            // gradient covers exactly the avatar area without changing the Box's own size.
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(OverlayStart, OverlayEnd)
                        )
                    )
            )
            // Aligned to the top-end corner with 12dp of padding and tinted white so it stays
            // visible over the top of the gradient.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaClose),
                tint = Color.White,
                modifier =
                    Modifier
                        .padding(12.dp)
                        .align(Alignment.TopEnd)
                        .clickable { onClick() },
            )
            // Bottom-aligned inside the Box, so the name and the stats strip overlay the lower
            // part of the avatar.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .padding(end = 8.dp, bottom = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.padding(bottom = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge appears only when both the pillar and its badgeUrl are non-null;
                    // otherwise the name starts the row, still offset by its 12dp start padding.
                    pillar?.badgeUrl?.let { iconUrl ->
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                        )
                    }
                    Text(
                        text = member.name,
                        modifier = Modifier.padding(start = 12.dp),
                        color = Color.White,
                        style = TitleStyle,
                    )
                }
                // IntrinsicSize.Min lets the Divider's fillMaxHeight match the taller of the two
                // columns instead of stretching to the maximum height allowed.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(bottom = 12.dp),
                ) {
                    // Equal weights split the remaining width evenly between the specialty and
                    // answers columns, with the 1dp divider between them.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The visible heading is uppercased in the current locale, while the
                        // accessibility description uses the string unchanged.
                        Text(
                            text = sdkString(LocalSdkStrings, LocalizationKey.Specialty).toUpperCase(Locale.current),
                            modifier = Modifier.padding(bottom = 10.dp),
                            color = MutedText,
                            style = LabelStyle,
                        )
                        // Without a pillar this column shows only its heading; when a pill is
                        // shown it receives onPillClick directly.
                        if (pillar != null)
                            Pill(
                                textColorKey = pillar.labelTextColor,
                                backgroundColorKey = pillar.labelBackgroundColor,
                                value = pillar.name,
                                onClick = onPillClick,
                            )
                    }
                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp),
                        color = Color.White,
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = sdkString(LocalSdkStrings, LocalizationKey.Answers).toUpperCase(Locale.current),
                            color = MutedText,
                            style = LabelStyle,
                        )
                        // The count is shown as a plain decimal number without formatting.
                        Text(
                            text = answersCount.toString(),
                            color = MutedText,
                            style = TitleStyle,
                        )
                    }
                }
            }
        }
    }
}
