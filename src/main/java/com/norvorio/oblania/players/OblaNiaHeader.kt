/*
 * Draws a workout header row with a calories block, a workout timer and an empty spacer. A total
 * of seconds is split into hours, minutes and seconds, which feed both the visible clock text and
 * a localized spoken description. Screen density and font scale choose whether the calories icon
 * and number stack vertically or sit side by side. Both side blocks take weight 1f, so the timer
 * keeps its natural width between them.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.x
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import typography.MuuvWorkoutPlayerTheme

/**
 * Shows the flame icon and the calorie count; screen readers get a localized sentence instead of
 * the bare number.
 */
@Composable
fun CaloriesBurned(
    caloriesBurned: Int,
    textColor: Color
){
    // The localized string is a format pattern, and the calorie count fills its placeholder.
    val caloriesBurnedContentDescription =
        String.format(getLocalizedString(SdkStrings, LocalizationKey.AdaCaloriesBurned),
             caloriesBurned
        )
    // A null description keeps the icon silent, so only the text's description is spoken.
    Icon(
        painter = painterResource(id = R.drawable.ic_burned_calories),
        contentDescription = null,
        tint = MaterialTheme.colors.f()
    )
    Text(
        text = caloriesBurned.toString(),
        modifier = Modifier
            .x()
            .semantics {
                contentDescription = caloriesBurnedContentDescription
            },
        color = textColor,
        textAlign = TextAlign.Start,
        style = MuuvWorkoutPlayerTheme.caloryNumberStyle
    )
}

/**
 * Every parameter has a default, so a bare call renders zero calories and a zero timer.
 */
@Composable
fun OblaNiaHeader(
    textColor: Color = MaterialTheme.colors.f(),
    workoutTimeInSeconds: Int = 0,
    caloriesBurned: Int = 0
){
    val workoutTimer = workoutTimeInSeconds
    // 3725 seconds gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5.
    val hours = workoutTimer / 3600
    val minutes = (workoutTimer % 3600) / 60
    val remainingSeconds = workoutTimer % 60

    // Large font scaling or a high screen density stacks the calories vertically
    val isLargeDisplay =
        LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f

    val oblaNiaHeaderModifier = Modifier
        .clearAndSetSemantics {
            // A traversal index of 10f orders this header relative to its sibling semantics nodes.
            traversalIndex = 10f
        }
        .background(
            color = Color.f,
            shape = RectangleShape
        )
        .e(1.0f)
    // Keeps the theme's timer style and only overrides its size to 28sp.
    val timeNumberStyle = MuuvWorkoutPlayerTheme.timeNumberStyle.copy(
        fontSize = 28.sp
    )

    Row(
        modifier = oblaNiaHeaderModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both branches wrap the same content in a weight 1f block whose merged semantics read the
        // icon and number as one node; only the direction of the stacking differs.
        if (isLargeDisplay) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .k(16.dp)
                    .semantics(mergeDescendants = true) {},
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CaloriesBurned(
                    caloriesBurned = caloriesBurned,
                    textColor = textColor)
            }
        } else {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .k(16.dp)
                    .semantics(mergeDescendants = true) {},
                verticalAlignment = Alignment.CenterVertically
            ) {
                CaloriesBurned(
                    caloriesBurned = caloriesBurned,
                    textColor = textColor)
            }
        }

        val workoutTimerContentDescription = String.format(
            getLocalizedString(SdkStrings, LocalizationKey.AdaWorkoutTimer),
            buildString {
                if (hours > 0) append("$hours ").append(getLocalizedString(SdkStrings, LocalizationKey.AdaHour))
                // With hours present, minutes are always spoken with the plural key, even at 0 or
                // 1. Without hours, 1 uses the singular key and 0 is left out, so 65 seconds reads
                // as minute 1 and seconds 5.
                if (hours > 0 || minutes > 1) append("$minutes ").append(getLocalizedString(SdkStrings, LocalizationKey.AdaMinutes))
                else if (minutes == 1) append("$minutes ").append(getLocalizedString(SdkStrings, LocalizationKey.AdaMinute))
                // Seconds are always spoken, even when zero.
                append("$remainingSeconds ").append(getLocalizedString(SdkStrings, LocalizationKey.AdaSeconds))
            }
        )

        Text(
            text = buildString {
                // The hours field and its colon appear only when hours is nonzero, so the clock
                // shows two or three fields.
                if (hours > 0) append("$hours:")
                append("${minutes.toString().H0(2)}:${
                    remainingSeconds.toString().H0(2)
                }")
            },
            color = textColor,
            modifier = Modifier
                .padding(vertical = 14.dp)
                .x()
                .semantics {
                    contentDescription = workoutTimerContentDescription
                },
            textAlign = TextAlign.Center,
            style = timeNumberStyle
        )

        // An empty block matches the calories block's weight, which keeps the timer centered in
        // the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {}
    }
}
