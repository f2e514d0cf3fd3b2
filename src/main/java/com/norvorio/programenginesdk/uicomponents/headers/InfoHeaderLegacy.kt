/*
 * Renders a header for an item: a title with an optional completion toggle, a creator row with a
 * round logo, then a badge and an optional recommendation row, separated by fixed spacers.
 * InfoHeaderLegacy stacks these pieces top to bottom in a Column and passes isDone and onClick
 * straight to ManuallyComplete. ManuallyComplete keeps no state of its own, so the caller owns the
 * done flag and must recompose with the new value after a click. Text comes from SdkStrings, and
 * colors come from SdkColors and ThemeColors.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.misc.AdaptiveLayoutHeader
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import app.workout2.Badge
import icons.IconType
import icons.ThemeColors
import icons.IconResources
import icons.headerSubtitle
import icons.headerTitle
import icons.smallLabel
import java.util.Locale

@Composable
fun InfoHeaderLegacy(
    title: String,
    createdBy: String,
    logoUrl: String,
    badge: Badge,
    recommendedBy: String,
    recommendedByLogoUrl: String,
    isDone: Boolean = false,
    onClick: (() -> Unit)? = null,
    titleStyle: TextStyle? = null,
    subtitleStyle: TextStyle? = null
) {
    // A null titleStyle or subtitleStyle falls back to the theme's headerTitle or headerSubtitle
    // typography. The title goes in the first slot of AdaptiveLayoutHeader and the toggle in the
    // second, and each slot applies the modifier that AdaptiveLayoutHeader hands it.
    Column {
        // Title with the manual completion toggle
        AdaptiveLayoutHeader(
            firstContent = { modifier ->
                Text(
                    text = title,
                    modifier = modifier,
                    color = MaterialTheme.colors.onSurface,
                    style = titleStyle ?: MaterialTheme.typography.headerTitle
                )
            },
            secondContent = { modifier ->
                ManuallyComplete(modifier = modifier, isDone = isDone, onClick = onClick)
            }
        )

        Spacer(Modifier.height(8.dp))

        // Creator logo and name
        val createdByText = localizedString(SdkStrings, LocalizationKey.CreatedBy) + " $createdBy"

        // The semantics label gives accessibility one combined description for the whole row: the
        // localized CreatedBy prefix, a space, then createdBy.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.semantics { contentDescription = createdByText }
        ) {
            // The logo is clipped to a 40dp circle, and its description is the creator name
            // followed by " Logo".
            AsyncImageView(
                Modifier.size(40.dp).clip(CircleShape),
                logoUrl,
                contentDescription = "$createdBy Logo"
            )

            Text(
                text = createdByText,
                color = MaterialTheme.colors.onSurface,
                style = subtitleStyle ?: MaterialTheme.typography.headerSubtitle
            )
        }

        Spacer(Modifier.height(4.dp))

        // Badge and recommendation
        AdaptiveLayoutHeader(
            firstContent = {
                if (badge.isShowingLabel) {
                    // The badge is drawn only when badge.isShowingLabel is true; otherwise this
                    // slot emits nothing. This slot also ignores the modifier it receives.
                    BadgeTag(badge, false)
                }
            },
            secondContent = { modifier ->
                if (recommendedBy.isNotEmpty()) {
                    // The prefix and name are joined with "\r\n", so the label shows them on two
                    // lines, and the same string serves as the row's description. When
                    // recommendedBy is empty, no row is built and recommendedByLogoUrl goes
                    // unused.
                    val recommendedByText = localizedString(SdkStrings, LocalizationKey.RecommendedBy) + "\r\n$recommendedBy"

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = modifier.semantics { contentDescription = recommendedByText }
                    ) {
                        // The text is end-aligned so it sits flush against the logo on its right.
                        Text(
                            text = recommendedByText,
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.smallLabel
                        )

                        AsyncImageView(
                            Modifier.size(40.dp).clip(CircleShape),
                            recommendedByLogoUrl,
                            contentDescription = "$recommendedBy Logo"
                        )
                    }
                }
            }
        )

        Spacer(Modifier.height(4.dp))
    }
}

@Composable
fun ManuallyComplete(
    modifier: Modifier = Modifier,
    isDone: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // With a null onClick nothing is emitted, so the header shows only the title with no toggle.
    onClick?.let { checkClick ->
        val doneText = localizedString(SdkStrings, LocalizationKey.AdaWorkoutDone)
        val notDoneText = localizedString(SdkStrings, LocalizationKey.AdaWorkoutNotDone)
        // clickLabel names the action a click would take, the opposite of the current state, while
        // the contentDescription set below states the current state.
        val clickLabel = if (isDone) {
            localizedString(SdkStrings, LocalizationKey.AdaMarkAsNotDone)
        } else {
            localizedString(SdkStrings, LocalizationKey.AdaMarkAsDone)
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = modifier
                .clickable(onClickLabel = clickLabel, onClick = checkClick)
                .semantics {
                    contentDescription = if (isDone) doneText else notDoneText
                }
        ) {
            Text(
                text = if (isDone) {
                    // The Done string is lowercased and its first character titlecased in the
                    // default locale, so "DONE" becomes "Done".
                    localizedString(SdkStrings, LocalizationKey.Done)
                        .lowercase()
                        .replaceFirstChar { c -> c.titlecase(Locale.getDefault()) }
                } else {
                    localizedString(SdkStrings, LocalizationKey.MarkCompleted)
                },
                color = ThemeColors.markCompletedText,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.smallLabel
            )

            // When done, the circle gets an aqua border and fill with a white check. When not
            // done, it uses checkBorder, a white fill and the checkTint check.
            val borderColor = if (isDone) themeColor(SdkColors, "aqua") else ThemeColors.checkBorder
            val backgroundColor = if (isDone) themeColor(SdkColors, "aqua") else themeColor(SdkColors, "white")
            val tintColor = if (isDone) themeColor(SdkColors, "white") else ThemeColors.checkTint

            // The icon has no description of its own because the Row's semantics already describe
            // the state. It is clipped to a 30dp circle with the border drawn before the
            // background.
            Image(
                painter = painterResource(IconResources.resourceId(IconType.Check.INSTANCE)),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .border(1.dp, borderColor, CircleShape)
                    .background(backgroundColor, CircleShape),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
    }
}
