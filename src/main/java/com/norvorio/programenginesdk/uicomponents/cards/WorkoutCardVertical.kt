/*
 * Renders a tappable workout card in Compose whose colours and tag come from a Badge. The
 * composable first builds text fragments for location, start time, duration and completion. It
 * joins them into one content description that replaces the semantics of everything inside the
 * card. It then draws an optional background image, a column with the badge tag, title and detail
 * rows, and finally either a completed dog-ear or a small subtitle. A large-font check, based on
 * font scale or screen density, raises the card's minimum size and moves the subtitle into the
 * column.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.headers.TaskAttributeCell
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import textscale.withMaxFontScale
import textstyles.cardDetail
import textstyles.cardSubtitle
import textstyles.cardTitle
import app.workout2.Badge

/**
 * Title and subtitle default to empty strings, which still take up blank segments in the content
 * description. A null onClick leaves the card clickable, but a tap then does nothing.
 */
@Composable
fun WorkoutCardVertical(
    modifier: Modifier = Modifier,
    badge: Badge,
    title: String = "",
    subtitle: String = "",
    imageUrl: String? = null,
    isCompleted: Boolean,
    onClick: (() -> Unit)? = null,
    location: String? = null,
    startTime: String? = null,
    duration: String? = null,
    hideDetails: Boolean = false
) {
    // Each detail label is an empty string when its value is null, so only supplied values reach
    // the content description. For example, duration "45 min" becomes "\n " + the localized prefix
    // + " 45 min".
    val durationTimestampLabel =
        if (duration != null) {
            "\n " + localizedString(
                SdkStrings,
                LocalizationKey.WorkoutDuration,
            ) + " " + duration
        } else {
            ""
        }

    val locationLabel =
        if (location != null) {
            "\n " + localizedString(
                SdkStrings,
                LocalizationKey.WorkoutLocation,
            ) + " " + location
        } else {
            ""
        }

    val startTimeLabel =
        if (startTime != null) {
            // The prefix and value are joined before the leading newline is added, giving the same
            // shape as the other two labels.
            val time = localizedString(
                SdkStrings,
                LocalizationKey.WorkoutStartTime,
            ) + " " + startTime
            "\n " + time
        } else {
            ""
        }

    // Unlike the other labels, this text is a fixed English word and is not localized.
    val completedLabel = if (isCompleted) "\n completed" else ""

    val localDensity = LocalDensity.current
    // Either condition is enough. A font scale of 1.2 on a density-2.75 screen counts as large,
    // while a scale of exactly 1.15 on a density-3 screen does not.
    val isLargeFont = (localDensity.fontScale > 1.15f) || (localDensity.density > 3f)

    // The large-font sizes add 20dp of width and 30dp of height to leave room for bigger text.
    val minWidth =
        if (isLargeFont) {
            200.dp
        } else {
            180.dp
        }

    val minHeight =
        if (isLargeFont) {
            240.dp
        } else {
            210.dp
        }

    // defaultMinSize applies these floors only where the incoming constraints would otherwise
    // leave the size unconstrained.
    val wideModifier =
        modifier.defaultMinSize(
            minWidth = minWidth,
            minHeight = minHeight,
        )

    // This is the label announced for the tap action, and it depends only on completion.
    val adaLabel =
        if (isCompleted) {
            localizedString(SdkStrings, LocalizationKey.AdaOpenTheWorkoutSummary)
        } else {
            localizedString(SdkStrings, LocalizationKey.AdaOpenTheWorkoutDetails)
        }

    Card(
        modifier =
            wideModifier.clickable(onClickLabel = adaLabel, onClick = { onClick?.invoke() })
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the semantics of every child, including texts,
                    // badge tag and image, so this string is all a screen reader gets. Details are
                    // included only when hideDetails is false, and the subtitle always comes last.
                    contentDescription = "$title\n " + badge.name + "$completedLabel${if (!hideDetails) "\n $locationLabel $startTimeLabel $durationTimestampLabel" else ""}\n $subtitle"
                },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = themeColor(
            SdkColors,
            badge.cardBackgroundColor,
        ),
    ) {
        // The card's content is stacked, so the overlay drawn here lies beneath the image, text
        // column and corner elements that follow.
        if (hideDetails) {
            HiddenDetailsOverlay()
        }

        // The box fills the width so that BottomEnd alignment places the image at the bottom
        // right. The 30dp offset then pushes it partly past the card's right edge.
        Box(modifier =  Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            if (imageUrl != null) {
                /* Image background */
                val alpha = if (localDensity.fontScale > 1.15f) 0.5f else 1.0f
                // The image is dimmed to half opacity when font scale exceeds 1.15 so enlarged
                // text over it stays legible. This checks font scale only, not density as
                // isLargeFont does.
                AsyncImageView(
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .offset(x = 30.dp)
                            .height(120.dp),
                    data = imageUrl,
                    contentScale = ContentScale.FillHeight,
                    alpha = alpha,
                )
            }
        }

        // Children are spaced 8dp apart inside 16dp padding. The title's weight lets it take the
        // leftover height, which pushes the detail rows toward the bottom.
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(1.0f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The badge itself decides whether its tag is shown.
            if (badge.isShowingLabel) {
                BadgeTag(badge = badge)
            }

            // In large-font mode, an incomplete card shows the subtitle here instead of in the
            // corner. A completed card shows no subtitle text in either mode.
            if (!isCompleted && isLargeFont) {
                /* TEXT: Large Subtitle Text */
                Text(
                    text = subtitle,
                    color = themeColor(
                        SdkColors,
                        "light_purple",
                    ),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.cardSubtitle.withMaxFontScale(
                        1.5f,
                    ),
                )
            }

            /* TEXT: Title Text */
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = themeColor(
                    SdkColors,
                    badge.cardPrimaryTextColor,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style =
                    MaterialTheme.typography.cardTitle.withMaxFontScale(
                        1.5f,
                    ),
            )

            // When details are hidden, the overlay above takes their place and the description
            // omits them.
            if (!hideDetails) {
                /* WIDGET: Workout Details */
                Column(
                    modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth(0.8f),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The colour is resolved once and used for both the label and the icon of
                    // every row.
                    val textColor = themeColor(
                        SdkColors,
                        badge.cardPrimaryTextColor,
                    )
                    // Each row appears only for a non-null value, in the same location, start
                    // time, duration order used in the content description.
                    if (location != null) {
                        TaskAttributeCell(
                            label = location,
                            iconRes = R.drawable.icon_gym,
                            textColor = textColor,
                            iconTint = textColor,
                            iconSize = 16.dp,
                            textStyle = MaterialTheme.typography.cardDetail.withMaxFontScale(
                                1.5f,
                            ),
                        )
                    }

                    if (startTime != null) {
                        TaskAttributeCell(
                            label = startTime,
                            iconRes = R.drawable.icon_clock,
                            textColor = textColor,
                            iconTint = textColor,
                            iconSize = 16.dp,
                            textStyle = MaterialTheme.typography.cardDetail.withMaxFontScale(
                                1.5f,
                            ),
                        )
                    }

                    if (duration != null) {
                        TaskAttributeCell(
                            label = duration,
                            iconRes = R.drawable.icon_stopwatch,
                            textColor = textColor,
                            iconTint = textColor,
                            iconSize = 16.dp,
                            textStyle = MaterialTheme.typography.cardDetail.withMaxFontScale(
                                1.5f,
                            ),
                        )
                    }
                }
            }
        }

        /* ICON: Completed Dog Ears */
        if (isCompleted) {
            // Only one corner element is drawn. Completion takes priority, and the small subtitle
            // appears only for incomplete cards at normal font size.
            CompleteDogEar()
        } else if (!isLargeFont) {
            // This text has no withMaxFontScale cap, unlike the other texts. It is reached only
            // when the font scale is at most 1.15.
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 10.dp, end = 12.dp).width(60.dp),
                color = themeColor(SdkColors, "light_purple"),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.cardSubtitle
            )
        }
    }
}
