/*
 * Draws a fixed-size vertical appointment card in Compose and offers two overloads. The second
 * overload builds a title, a gym fallback and a clock time from raw appointment data, then hands
 * them to the first. The first overload lays out the avatar, an optional badge, the title, up to
 * three icon rows, and then either a completion marker or the start time. Colours come from keys
 * on the Badge, and screen readers get one combined description instead of the children's own
 * semantics.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.darkColors
import com.norvorio.programenginesdk.theme.localSdkColors
import com.norvorio.programenginesdk.theme.localSdkFonts
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.uicomponents.headers.WorkoutAttributeCell
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import typography.cardAttribute
import typography.cardTime
import typography.cardTitle
import app.workout2.Badge
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Card that takes ready-made strings, and each attribute row appears only when its text is
 * non-empty.
 */
@Composable
fun AppointmentCardVertical(
    modifier: Modifier = Modifier,
    workout : Badge,
    title: String = "",
    startTime: String = "",
    avatarUrl: String? = null,
    completed: Boolean,
    onClick: (() -> Unit)? = null,
    gymText: String = "",
    timeText: String = "",
    durationText: String = "",
)
{
    // Each label is looked up only when its value is non-empty. With gymText "" the label is "",
    // so that line of the description is just a single space.
    val desWorkoutLocation = if(gymText.isNotEmpty())  localSdkStrings.localSdkFonts(LocalizationKey.WorkoutLocation) else ""
    val desWorkoutDuration = if(durationText.isNotEmpty()) localSdkStrings.localSdkFonts(LocalizationKey.WorkoutDuration) else ""
    val desWorkoutStartTime = if(timeText.isNotEmpty()) localSdkStrings.localSdkFonts(LocalizationKey.WorkoutStartTime) else ""
    // Clicks are handled by the card itself, and a null onClick makes a tap do nothing.
    Card (
        modifier = modifier
            .size(180.dp, 210.dp)
            .clearAndSetSemantics {
                // The description is built as title, then either "completed" or the start time,
                // then three label and value lines. For example, title "Legs", startTime "9:00",
                // not completed, gives "Legs\n9:00\n…".
                contentDescription = "$title${if(completed) "\n completed" else "\n$startTime"}\n$desWorkoutLocation $gymText\n$desWorkoutStartTime $timeText\n$desWorkoutDuration $durationText"
            }
            .clickable { onClick?.invoke() },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = localSdkColors.darkColors(workout.backgroundColorKey),
        elevation = 4.dp
    ){
        // Material Card stacks its children in a Box, so this avatar layer is drawn beneath the
        // text column and the time added after it.
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
        ){
            // Shrink the avatar when the user's font scale is large
            val imageScale = if (LocalDensity.current.fontScale > 1.15f) 0.5f else 1f
            // The avatar is offset 10dp to the right so it overhangs the card's end edge. The clip
            // comes after the size, so the circle is 80dp. A fontScale of 1.2 yields scale 0.5,
            // while exactly 1.15 keeps 1.
            AsyncImageView(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 10.dp)
                    .size(80.dp)
                    .clip(CircleShape),
                url = avatarUrl,
                placeholder = R.drawable.ic_avatar,
                contentScale = ContentScale.Fit,
                scale = imageScale
            )
        }

        // This column carries 16dp padding on every side and spaces its children 8dp apart.
        Column (
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        )
        {
            // The badge is shown only when the Badge asks for it.
            if (workout.showBadge) BadgeTag(badge = workout)

            // weight(1f) gives the title all leftover column height, which pushes the attribute
            // rows toward the bottom. Titles longer than three lines end in an ellipsis.
            Text(
                text =  title,
                modifier = Modifier.weight(1f),
                color = localSdkColors.darkColors(workout.textColorKey),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.cardTitle
            )

            // The rows are limited to 80% of the width, which keeps the card's end side, where the
            // avatar sits, clear.
            Column (
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(0.8f),
            )
            {
                // Attribute text and icons use the same colour key as the title.
                val attributeColor = localSdkColors.darkColors(workout.textColorKey)

                if (gymText.isNotEmpty() ) {
                    WorkoutAttributeCell(
                        icon = R.drawable.icon_gym,
                        text = gymText,
                        textColor = attributeColor,
                        iconTint = attributeColor,
                        iconSize = 16.dp,
                        textStyle = MaterialTheme.typography.cardAttribute
                    )
                }

                // Rows keep the same order (gym, time, duration) as the lines of the content
                // description.
                if (timeText.isNotEmpty() ) {
                    WorkoutAttributeCell(
                        icon = R.drawable.icon_clock,
                        text = timeText,
                        textColor = attributeColor,
                        iconTint = attributeColor,
                        iconSize = 16.dp,
                        textStyle = MaterialTheme.typography.cardAttribute
                    )
                }

                if (durationText.isNotEmpty() ) {
                    WorkoutAttributeCell(
                        icon = R.drawable.icon_stopwatch,
                        text = durationText,
                        textColor = attributeColor,
                        iconTint = attributeColor,
                        iconSize = 16.dp,
                        textStyle = MaterialTheme.typography.cardAttribute
                    )
                }
            }
        }

        // A completed card shows CompleteDogEar in place of the start time. Otherwise the trimmed
        // start time is right-aligned in a fixed colour key.
        if(completed)
        {
            CompleteDogEar()
        }else
        {
            Text(
                text = startTime.trim(),
                modifier = Modifier
                    .padding(top = 10.dp, end = 12.dp)
                    .height(60.dp),
                color = localSdkColors.darkColors("light_purple"),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.cardTime
            )
        }
    }

}

/**
 * Derives the card's strings from appointment data and delegates to the string-based overload.
 */
@Composable
fun AppointmentCardVertical(
    modifier: Modifier = Modifier,
    workout : Badge,
    clientName: String = "",
    startTime: String = "",
    trainerName: String = "",
    avatarUrl: String? = null,
    timestamp : Long? = 0L,
    durationText: String = "",
    gymName: String = "",
    completed: Boolean,
    onClick: (() -> Unit)? = null,
)
{
    // An empty gym name falls back to the Gym label, so this overload always shows a gym row.
    val gym = if(gymName.isEmpty()) localSdkStrings.localSdkFonts(LocalizationKey.Gym) else gymName

    // A null timestamp is treated as 0, which is the epoch start. It is then rendered in the
    // device's time zone, so in UTC it shows "0:00" or "12:00 AM".
    val time = OffsetDateTime.ofInstant(Instant.ofEpochMilli(timestamp ?: 0L), ZoneId.systemDefault())
    // The device's 24-hour setting picks the pattern, so 13:05 becomes "13:05" or "1:05 PM".
    val pattern = if (DateFormat.is24HourFormat(LocalContext.current)) {
        "H:mm"
    } else {
        "h:mm a"
    }
    val fmt = DateTimeFormatter.ofPattern(pattern)
    // This formatted time is never empty, so the delegate always shows the clock row.
    val timeText: String = fmt.format(time)
    val titleFormat = localSdkStrings.localSdkFonts(LocalizationKey.AppointmentPTorFCTitle)
    val trainerNameDefault = if(trainerName.isEmpty()) localSdkStrings.localSdkFonts(LocalizationKey.AppointmentDetailsDefaultCoach) else trainerName
    // The title pattern receives the client name first and the trainer second. An empty trainer
    // name is replaced by the default-coach label.
    val title = String.format(titleFormat,clientName,trainerNameDefault)

    // startTime is passed through unchanged for the corner text, independently of timeText, which
    // comes from the timestamp.
    AppointmentCardVertical(
        modifier = modifier,
        workout = workout,
        title = title,
        startTime = startTime,
        avatarUrl = avatarUrl,
        gymText = gym,
        timeText = timeText,
        durationText = durationText,
        onClick = onClick ,
        completed = completed
    )
}
