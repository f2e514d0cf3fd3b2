/*
 * Renders an appointment summary as a tappable Material card whose colors come from a Badge style
 * resolved through darkColors. The first overload lays out an optional badge, a heading and
 * caption beside a circular avatar, then a row of three attribute cells, plus a dog-ear marker
 * when completed. The second overload turns an epoch-millisecond start time into localized time
 * and date strings, builds the caption from localized format strings, and delegates to the first.
 * The avatar's size comes from the card width measured after layout, so the first frame draws it
 * with zero height.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.darkColors
import com.norvorio.programenginesdk.theme.localSdkColors
import com.norvorio.programenginesdk.theme.localSdkLocalization
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.uicomponents.headers.TaskAttributeCell
import com.norvorio.programenginesdk.uicomponents.headers.WorkoutAttributeCell
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import com.norvorio.programenginesdk.uicomponents.cards.CompleteDogEar
import app.workout2.Badge
import typography.sdkCaption
import typography.sdkHeading
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Full-layout variant. The second overload passes the formatted start time through coachName and
 * the duration through locationName, so those slots feed the clock and stopwatch cells.
 */
@Composable
fun AppointmentCard(
    modifier: Modifier = Modifier,
    style: Badge,
    heading: String = "",
    subheading: String = "",
    avatarUrl: String? = null,
    coachName: String = "",
    locationName: String = "",
    time: String = "",
    completed: Boolean = false,
    onClick: (() -> Unit)? = null
) {

    // Density is used twice: to turn the measured pixel width into dp, and to turn the avatar size
    // back into pixels.
    val density = LocalDensity.current

    // Card width in dp, measured after layout and used to size the avatar
    var width: Float by remember { mutableFloatStateOf(0f) }

    // The click handler runs onClick only when it is non-null. Each layout pass stores the card
    // width in dp, and a changed value recomposes the avatar with its new height.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick?.invoke() }
            .onGloballyPositioned { coordinates ->
                width = coordinates.size.width / density.density
            },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = darkColors(localSdkColors, style.backgroundColor),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The badge row is shown only when the style asks for it; otherwise the details row is
            // the first child in the spaced column.
            if (style.showBadge) {
                BadgeTag(style)
            }

            Row(Modifier.fillMaxWidth()) {
                // The two weighted columns split the row evenly. The caption is held to 80dp wide,
                // so longer text wraps inside that width.
                Column(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(end = 8.dp)
                ) {
                    // Appointment details
                    Text(
                        heading,
                        style = MaterialTheme.typography.sdkHeading,
                        color = darkColors(localSdkColors, style.textColor)
                    )

                    // Subheading
                    Text(
                        subheading,
                        modifier = Modifier
                            .width(80.dp)
                            .padding(top = 4.dp),
                        style = MaterialTheme.typography.sdkCaption,
                        color = darkColors(localSdkColors, style.secondaryTextColor)
                    )
                }
                // The avatar height is 35% of the card width: dp are scaled back to pixels,
                // multiplied by 0.35, rounded and converted to dp. For example, a 320dp card at
                // density 2 gives 320*2*0.35 = 224px, which is 112dp.
                Column(
                    modifier = Modifier
                        .weight(0.5f)
                ) {
                    // Avatar
                    AsyncImageView(
                        modifier = Modifier
                            .height(with(density) { (width * density.density * 0.35f).roundToInt().toDp() })
                            .clip(CircleShape)
                            .align(Alignment.Start),
                        url = avatarUrl,
                        placeholder = R.drawable.ic_avatar,
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // SpaceBetween spreads the three cells across the full width when they fit. Otherwise
            // the row scrolls.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                item {
                    // The accessibility label joins the localized start-time label and the cell
                    // text with one space.
                    TaskAttributeCell(
                        text = coachName,
                        icon = R.drawable.icon_clock,
                        primaryColor = darkColors(localSdkColors, style.textColor),
                        secondaryColor = darkColors(localSdkColors, style.secondaryTextColor),
                        textStyle = MaterialTheme.typography.sdkCaption,
                        contentDescription = localSdkStrings(localSdkLocalization, LocalizationKey.WorkoutStartTime) + " " + coachName
                    )
                }
                item {
                    // Like the clock cell, but the stopwatch cell takes locationName and is
                    // labelled with the localized duration text.
                    TaskAttributeCell(
                        text = locationName,
                        icon = R.drawable.icon_stopwatch,
                        primaryColor = darkColors(localSdkColors, style.textColor),
                        secondaryColor = darkColors(localSdkColors, style.secondaryTextColor),
                        textStyle = MaterialTheme.typography.sdkCaption,
                        contentDescription = localSdkStrings(localSdkLocalization, LocalizationKey.WorkoutDuration) + " " + locationName
                    )
                }
                item {
                    // The gym cell always shows the localized gym string, whatever parameters were
                    // passed.
                    WorkoutAttributeCell(
                        text = localSdkStrings(localSdkLocalization, LocalizationKey.Gym),
                        icon = R.drawable.icon_gym,
                        primaryColor = darkColors(localSdkColors, style.textColor),
                        secondaryColor = darkColors(localSdkColors, style.secondaryTextColor),
                        textStyle = MaterialTheme.typography.sdkCaption,
                        contentDescription = localSdkStrings(localSdkLocalization, LocalizationKey.WorkoutLocation) + " " +
                            localSdkStrings(localSdkLocalization, LocalizationKey.Gym)
                    )
                }
            }
        }

        // The dog-ear is emitted after the column inside the card's content, so it is drawn over
        // it.
        if (completed) {
            CompleteDogEar()
        }
    }
}

/**
 * Convenience variant: it formats the time and caption, then forwards everything to the full
 * layout.
 */
@Composable
fun AppointmentCard(
    modifier: Modifier = Modifier,
    style: Badge,
    heading: String = "",
    subheading: String = "",
    avatarUrl: String? = null,
    startTime: Long? = 0L,
    duration: String = "",
    coachName: String = "",
    completed: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // A null startTime falls back to 0, the Unix epoch. The instant is read in the device's
    // default zone.
    val time = OffsetDateTime.ofInstant(Instant.ofEpochMilli(startTime ?: 0), ZoneId.systemDefault())
    val use24Hour = DateFormat.is24HourFormat(context)
    // The pattern follows the device's 24-hour setting. For example, 14:05 local time renders as
    // "14:05" or "2:05 PM".
    val specializedTime = if (use24Hour) DateTimeFormatter.ofPattern("H:mm").format(time) else DateTimeFormatter.ofPattern("h:mm a").format(time)
    // The month is unpadded and the day is padded, so month 3, day 7 renders as "3/07". Converting
    // to the same default zone keeps the wall-clock time unchanged.
    val formattedDate = DateTimeFormatter.ofPattern("M/dd")
        .format(time.atZoneSameInstant(ZoneId.systemDefault()))
    // The placeholders are filled in order: date, coach name, then the subheading when one is
    // given. An empty subheading selects the two-argument format string instead.
    val subheadingText = if (subheading.isNotEmpty()) {
        java.lang.String.format(localSdkStrings(localSdkLocalization, LocalizationKey.AppointmentCardDescription), formattedDate, coachName, subheading)
    } else {
        java.lang.String.format(localSdkStrings(localSdkLocalization, LocalizationKey.AppointmentCardDescriptionWithoutCoach), formattedDate, coachName)
    }
    // The slots are shifted on purpose: the start time goes to coachName for the clock cell, the
    // duration goes to locationName for the stopwatch cell, and coachName goes to time.
    AppointmentCard(
        modifier = modifier,
        style = style,
        heading = heading,
        subheading = subheadingText,
        avatarUrl = avatarUrl,
        coachName = specializedTime,
        locationName = duration,
        time = coachName,
        completed = completed,
        onClick = onClick
    )
}
